/*
 * Runs a TestModeDialog action selected by index: closing it, applying the fake sale draft, or
 * asking for confirmation before a reset. Applying compares each known sale category's enabled
 * flag in the draft with the repository's current state, and starts or clears only the categories
 * that differ. It then replaces the fake ads override with one built from the draft's percentages,
 * refreshes the view model and closes the dialog.
 */
package app.ads.factory;

import android.widget.Toast;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.activation.SaleTypeDefaults;
import app.callbacks3.ActionCallback;
import app.enums.compat.SaleRepositoryImpl;
import app.prefs.PreferencesHelper;
import app.promo2.SaleConfigStore;
import app.sale2.AdsOverride;
import app.sale2.FakeSaleDraft;
import app.sale2.OverrideMode;
import app.sale2.SaleCategory;
import sale.SaleRepository;
import sale.SaleStateViewModel;

public final class SaleAction implements ActionCallback {
    /**
     * 0 closes, 1 applies the draft, and every other value, negatives included, opens the reset
     * confirmation.
     */
    public final int index;
    public final TestModeDialog dialog;

    public SaleAction(TestModeDialog testModeDialog, int i) {
        this.index = i;
        this.dialog = testModeDialog;
    }

    @Override
    public final void execute() {
        AdsOverride adsOverride;
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                TestModeDialog testModeDialog = this.dialog;
                SaleStateViewModel viewModel = testModeDialog.getViewModel();
                FakeSaleDraft fakeSaleDraft = viewModel.getConditions().getValue();
                // With no draft, nothing is written, but the toast and dismiss below still run.
                if (fakeSaleDraft != null) {
                    Set set = fakeSaleDraft.getEnabled();
                    SaleRepository saleRepository = viewModel.getUseCase().getSaleRepository();
                    // Every category returned by SaleTypeDefaults is checked, including those
                    // absent from the enabled set, which count as disabled.
                    for (SaleCategory saleCategory : (List<SaleCategory>) SaleTypeDefaults.Companion.getTypes()) {
                        boolean contains = set.contains(saleCategory);
                        SaleRepositoryImpl saleRepositoryImpl = (SaleRepositoryImpl) saleRepository;
                        // Work happens only on a mismatch. A category that is enabled and already
                        // active is left alone, so its running state is not restarted, and a
                        // disabled, inactive one is not cleared again.
                        if (contains != saleRepositoryImpl.getSaleByCategory(saleCategory).isActive()) {
                            if (contains) {
                                // Starting by ordinal: 0 calls setSaleAutoStart(now), 1
                                // saveEvent(80, now), 2 saveNuSale(80, 24 * 60 = 1440), 3
                                // saveBackOffer(80, 70, 15). Ordinals 4 and 5 change nothing here,
                                // and any other ordinal throws NoWhenBranchMatchedException.
                                int ordinal = saleCategory.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            if (ordinal != 3) {
                                                if (ordinal != 4 && ordinal != 5) {
                                                    throw new kotlin.NoWhenBranchMatchedException();
                                                }
                                            } else {
                                                saleRepositoryImpl.saveBackOffer(80, 70, 15);
                                            }
                                        } else {
                                            saleRepositoryImpl.saveNuSale(80, 24 * 60);
                                        }
                                    } else {
                                        saleRepositoryImpl.saveEvent(80, System.currentTimeMillis());
                                    }
                                } else {
                                    saleRepositoryImpl.setSaleAutoStart(System.currentTimeMillis());
                                }
                            } else {
                                // Clearing uses the same ordinal layout: 1 to 3 call the matching
                                // clear method, 4 and 5 do nothing, and others throw.
                                int ordinal2 = saleCategory.ordinal();
                                if (ordinal2 != 0) {
                                    if (ordinal2 != 1) {
                                        if (ordinal2 != 2) {
                                            if (ordinal2 != 3) {
                                                if (ordinal2 != 4 && ordinal2 != 5) {
                                                    throw new kotlin.NoWhenBranchMatchedException();
                                                }
                                            } else {
                                                saleRepositoryImpl.clearBackOffer();
                                            }
                                        } else {
                                            saleRepositoryImpl.clearNuSale();
                                        }
                                    } else {
                                        saleRepositoryImpl.clearEvent();
                                    }
                                } else {
                                    // Ordinal 0 is cleared by writing 0L straight to the
                                    // sale_auto_start and sale_auto_cooldown_end preference keys,
                                    // bypassing the repository methods.
                                    SaleConfigStore saleConfigStore = (SaleConfigStore) saleRepositoryImpl.getLocalDataSource();
                                    PreferencesHelper preferencesHelper = saleConfigStore.getPreferencesHelper();
                                    Long l = 0L;
                                    preferencesHelper.putValue(l, "sale_auto_start");
                                    preferencesHelper.putValue(l, "sale_auto_cooldown_end");
                                }
                            }
                        }
                    }
                    // One timestamp is shared by both override variants, so the stored override
                    // carries the moment of applying.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (set.contains(SaleCategory.ADS_IN_HOUSE)) {
                        OverrideMode overrideMode = OverrideMode.CUSTOM;
                        Map map = fakeSaleDraft.getAdsPercents();
                        // Only entries with a positive percentage are kept
                        AbstractMap filtered = new LinkedHashMap<>();
                        // For {A=30, B=0, C=-5, D=10} the result is {A=30, D=10}, in the map's own
                        // iteration order. Each value must be a Number or the cast throws.
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            if (((Number) entry.getValue()).intValue() > 0) {
                                filtered.put(entry.getKey(), entry.getValue());
                            }
                        }
                        adsOverride = new AdsOverride(overrideMode, filtered, currentTimeMillis);
                    } else {
                        // Without ADS_IN_HOUSE enabled, the override is switched OFF with no
                        // percentages, whatever the draft holds.
                        adsOverride = new AdsOverride(OverrideMode.OFF, java.util.Collections.emptyMap(), currentTimeMillis);
                    }
                    ((SaleRepositoryImpl) saleRepository).setFakeAdsOverride(adsOverride);
                    // The view model is refreshed only after both the category states and the
                    // override have been written.
                    viewModel.updateSaleState();
                }
                // Uses the short toast duration (0).
                Toast.makeText(testModeDialog.requireContext(), "Đã áp dụng fake sale", 0).show();
                testModeDialog.dismiss();
                return;
            default:
                TestModeDialog testModeDialog2 = this.dialog;
                // The reset is not done here; this only builds a confirmation dialog.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(testModeDialog2.requireContext()).setTitle("Đặt lại về thật");
                builder.setMessage("Xoá toàn bộ fake sale, khôi phục trạng thái sale THẬT của thiết bị (kể cả cooldown/last-shown). Không thể hoàn tác.");
                // Confirming hands off to TestModeDialogClickListener with index 0, which performs
                // the reset.
                builder.setPositiveButton("Reset", new TestModeDialogClickListener(testModeDialog2, 0));
                // A null listener means the cancel button only closes the confirmation dialog.
                builder.setNegativeButton("Huỷ", null);
                builder.show();
                return;
        }
    }
}
