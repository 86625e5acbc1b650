/*
 * Runs one of the actions of a BannerPickerDialog, chosen by the index it was built with: closing
 * the dialog, opening the banner chooser for one slot, or applying the fake banner counts.
 * Applying reads the counts from the OfferViewModel state, writes them clamped to preferences
 * through the repository's SaleConfigStore, then reloads the state from the repository. It always
 * ends by showing a toast and closing the dialog.
 */
package app.ads.factory;

import android.widget.Toast;

import androidx.lifecycle.L;

import app.activation.SaleFinder;
import app.callbacks3.ActionCallback;
import app.enums.compat.SaleRepositoryImpl;
import app.prefs.PreferencesHelper;
import app.promo2.SaleConfigStore;
import app.sale2.BannerSlot;
import app.sale2.FakeBannerCounts;
import app.sale2.MathUtils;
import domain.SaleRepository;
import sale.OfferViewModel;

public final class BannerApplyAction implements ActionCallback {
    /**
     * Selects the branch in execute: 0 closes, 1 to 4 open the chooser, and every other value,
     * negatives included, applies the counts.
     */
    public final int index;
    public final BannerPickerDialog dialog;

    public BannerApplyAction(BannerPickerDialog bannerPickerDialog, int i) {
        this.index = i;
        this.dialog = bannerPickerDialog;
    }

    @Override
    public final void execute() {
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                // Indices 1 to 4 map to TOP_1, TOP_2, TOP_4 and TOP_5 in that order; no index here
                // selects a slot named TOP_3.
                this.dialog.showBannerChooser(BannerSlot.TOP_1);
                return;
            case 2:
                this.dialog.showBannerChooser(BannerSlot.TOP_2);
                return;
            case 3:
                this.dialog.showBannerChooser(BannerSlot.TOP_4);
                return;
            case 4:
                this.dialog.showBannerChooser(BannerSlot.TOP_5);
                return;
            default:
                BannerPickerDialog bannerPickerDialog = this.dialog;
                OfferViewModel offerViewModel = (OfferViewModel) bannerPickerDialog.viewModel.getValue();
                L mutableLiveData = offerViewModel.mutableState;
                // The cast throws ClassCastException if the held value is another type. A null
                // value skips every write below, but the toast and dismiss still run.
                FakeBannerCounts fakeBannerCounts = (FakeBannerCounts) mutableLiveData.d();
                if (fakeBannerCounts != null) {
                    SaleFinder saleFinder = offerViewModel.session;
                    // getClass() is called only for its effect of throwing NullPointerException
                    // when the reference is null, so a missing session fails here.
                    saleFinder.getClass();
                    SaleRepository saleRepository = saleFinder.saleRepository;
                    // Each banner count is kept within 0..5
                    int clamp = MathUtils.clamp(fakeBannerCounts.top1, 0, 5);
                    int clamp2 = MathUtils.clamp(fakeBannerCounts.top2, 0, 5);
                    int clamp3 = MathUtils.clamp(fakeBannerCounts.top4, 0, 5);
                    int clamp4 = MathUtils.clamp(fakeBannerCounts.top5, 0, 5);
                    // The repository must be a SaleRepositoryImpl whose local data source is a
                    // SaleConfigStore, or these casts throw.
                    SaleRepositoryImpl saleRepositoryImpl = (SaleRepositoryImpl) saleRepository;
                    saleRepositoryImpl.getClass();
                    SaleConfigStore saleConfigStore = (SaleConfigStore) saleRepositoryImpl.localDataSource;
                    saleConfigStore.getClass();
                    PreferencesHelper preferencesHelper = saleConfigStore.preferencesHelper;
                    // Only the clamped values are written, one preference key per slot, so a count
                    // outside 0..5 never reaches storage through this path.
                    preferencesHelper.putValue(Integer.valueOf(clamp), "sale_fake_banner_top_1");
                    preferencesHelper.putValue(Integer.valueOf(clamp2), "sale_fake_banner_top_2");
                    preferencesHelper.putValue(Integer.valueOf(clamp3), "sale_fake_banner_top_4");
                    preferencesHelper.putValue(Integer.valueOf(clamp4), "sale_fake_banner_top_5");
                    // The state is refilled from the repository's getFakeBanners result rather
                    // than from the local counts.
                    mutableLiveData.k(((SaleRepositoryImpl) offerViewModel.bannerUseCase.saleRepository).getFakeBanners());
                }
                // Uses the long toast duration (1).
                Toast.makeText(bannerPickerDialog.requireContext(), "Đã áp dụng. Mở lại màn có banner để thấy thay đổi.", 1).show();
                bannerPickerDialog.dismiss();
                return;
        }
    }
}
