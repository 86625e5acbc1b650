/*
 * Dialog that wires its buttons to ExpireUpgradeAction and works out a sale percent or stored
 * price for each of three plans. onCreateView checks ten required views and builds the binding.
 * onViewCreated first tries remote sale entries from the in-house ads data. Without them, it falls
 * back to a fixed percent when the currency is RUB, or to the stored price. One button is shown or
 * hidden by a stored flag, and onDestroy runs pendingTask unless downloading is true.
 */
package app.popup2;

import com.belmevex.heyjapan.R;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;
import app.helpers.BaseDialogFragment;
import app.sale.SaleCounter;
import app.support3.AppHelpers;
import app.ui.binding.ScreenVariantBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ThemeExpireDialog extends BaseDialogFragment {
    /**
     * While true, onDestroy skips pendingTask.
     */
    public boolean downloading = false;
    public final ArrayList entries = new ArrayList<>();
    /**
     * Optional work run in onDestroy; nothing runs when it is null.
     */
    public ActionCallback pendingTask;
    public ScreenVariantBinding binding;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2132018924);
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Sets the window background color to 0 through AppHelpers before inflating; skipped when
        // there is no dialog or window yet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            AppHelpers.setWindowBackgroundColor(0, window);
        }
        View view = inflater.inflate(R.layout.dialog_theme_expire, container, false);
        // missingId advances before each lookup, so the exception names the first absent view. The
        // ImageView and content_layout are only checked for presence and are not kept in the
        // binding.
        int missingId = R.id.image_close;
        ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_close);
        if (imageButton != null) {
            missingId = R.id.tv_title_00fd;
            ConstraintButton constraintButton = (ConstraintButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title_00fd);
            if (constraintButton != null) {
                missingId = R.id.txt_sub_title;
                ViewButton viewButton = (ViewButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.txt_sub_title);
                if (viewButton != null) {
                    missingId = 2131363736;
                    if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363736) != null) {
                        missingId = R.id.tvSubtitle_13f6;
                        TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvSubtitle_13f6);
                        if (textButton != null) {
                            missingId = R.id.child1;
                            View child1 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.child1);
                            if (child1 != null) {
                                missingId = R.id.child2;
                                View child2 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.child2);
                                if (child2 != null) {
                                    missingId = R.id.child3;
                                    View child3 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.child3);
                                    if (child3 != null) {
                                        missingId = R.id.child4;
                                        View child4 = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.child4);
                                        if (child4 != null) {
                                            missingId = R.id.content_layout;
                                            if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.content_layout) != null) {
                                                RelativeLayout root = (RelativeLayout) view;
                                                binding = new ScreenVariantBinding(root, imageButton, constraintButton,
                                                        viewButton, textButton, child1, child2, child3, child4, 5);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        if (!downloading) {
            if (pendingTask != null) {
                pendingTask.execute();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewButton viewButton = (ViewButton) binding.view2;
        viewButton.getHelper().setClickListener(new ExpireUpgradeAction(this, 1));

        ((ConstraintButton) binding.view1).applyStyle(new ExpireUpgradeAction(this, 2));
        ((ImageButton) binding.group).applyStyle(new ExpireUpgradeAction(this, 2));

        entries.clear();

        // The lifetime sale takes its percent from the sale counter
        DataAdsInHouse dataAdsInHouse = AppPreferences.getInstance().getDataAdsInHouse();
        // Only the first matching entry is changed. The list is edited in place, so the pricing
        // loop below reads the overwritten percent.
        if (dataAdsInHouse != null
                && dataAdsInHouse.getAds() != null
                && dataAdsInHouse.getAds().getSaleAndroid() != null
                && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
            for (SaleAndroid saleAndroid : dataAdsInHouse.getAds().getSaleAndroid()) {
                if (saleAndroid.getPremium() != null
                        && saleAndroid.getPremium().equals("preforevermonths")) {
                    saleAndroid.setPercent(String.valueOf(SaleCounter.getSaleCount()));
                    break;
                }
            }
        }

        // Maps each plan to a store key (key) and a sale-list name (legacyKey). The 6-month plan
        // uses its intro key while an intro sale is active. Every plan handled here sets
        // legacyItem to 100.
        for (String item : Arrays.asList("lifetime", "month_12", "month_6")) {
            String key = "";
            int legacyItem = 0;
            String legacyKey = "";

            switch (item) {
                case "month_12": {
                    MediaPlayer player = HeyJapanHelper.audioPlayer;
                    legacyItem = 100;
                    legacyKey = "pre12months";
                    key = "heyj_pre12months";
                    break;
                }
                case "month_3": {
                    if (AppPreferences.getInstance().isActiveSaleIntro()) {
                        key = "heyj_pre3months_intro";
                    } else {
                        key = "heyj_pre3months";
                    }
                    MediaPlayer player = HeyJapanHelper.audioPlayer;
                    legacyKey = "pre3months";
                    legacyItem = 100;
                    break;
                }
                case "month_6": {
                    if (AppPreferences.getInstance().isActiveSaleIntro()) {
                        key = "heyj_pre6months_intro";
                    } else {
                        key = "heyj_pre6months";
                    }
                    MediaPlayer player = HeyJapanHelper.audioPlayer;
                    legacyKey = "pre6months";
                    legacyItem = 100;
                    break;
                }
                case "lifetime": {
                    MediaPlayer player = HeyJapanHelper.audioPlayer;
                    key = "heyj_preforever";
                    legacyItem = 100;
                    legacyKey = "preforevermonths";
                    break;
                }
            }

            // A new action for each plan. The paths below call addPackage at most once per plan:
            // exactly once when remote sale data exists, and not at all when the RUB path skips
            // the plan.
            ExpireUpgradeAction action = new ExpireUpgradeAction(this, 0);

            if (dataAdsInHouse != null
                    && dataAdsInHouse.getAds() != null
                    && dataAdsInHouse.getAds().getSaleAndroid() != null
                    && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
                // Looks for an entry whose premium equals legacyKey and has a percent. The scan
                // goes on past an entry whose percent fails to parse (it stays 0), is below 1, or
                // whose plan has no stored sale list.
                Iterator<SaleAndroid> saleIterator = dataAdsInHouse.getAds().getSaleAndroid().iterator();
                saleLoop:
                while (true) {
                    if (!saleIterator.hasNext()) {
                        // No usable sale: fall back to the stored price
                        action.addPackage(0, AppPreferences.getInstance().prefs.getLong("preMoneyLong_".concat(key), 0L), key);
                        break;
                    }
                    SaleAndroid e = saleIterator.next();
                    if (e.getPremium() != null && e.getPremium().equals(legacyKey) && e.getPercent() != null) {
                        int percent = 0;
                        try {
                            percent = Integer.parseInt(e.getPercent());
                        } catch (NumberFormatException exception) {
                            // ignored
                        }
                        if (percent < 1) continue;
                        List<SalePercentObject> salePercentObjects = AppPreferences.getInstance().getSaleListStore(key);
                        if (salePercentObjects == null) continue;
                        for (SalePercentObject salePercentObject : salePercentObjects) {
                            // With legacyItem 100 the first test is false, so a percent is used
                            // only when percent / 10 * 10 is 0, which means 1 to 9. For example, 5
                            // gives 0 and is used, while 25 gives 20 and is not. The test ignores
                            // the list element, so it passes on the first element or on none, and
                            // an empty list passes nothing.
                            if ((percent > legacyItem && legacyItem == 0) || percent / 10 * 10 == 0) {
                                action.addPackage(percent, 0L, key);
                                // Leaving saleLoop skips the stored-price fallback for this plan.
                                break saleLoop;
                            }
                        }
                    }
                }
            } else {
                // With no remote sale data and RUB currency, a fixed percent is tried: 30 for
                // heyj_pre3months and 50 for any other key. The test below is the same as above,
                // so for 50 (50 / 10 * 10 is 50, legacyItem 100) it fails and the stored price is
                // used.
                if (AppPreferences.getInstance().getCurrency().equalsIgnoreCase("RUB")) {
                    List<SalePercentObject> salePercentObjects = AppPreferences.getInstance().getSaleListStore(key);
                    // A RUB plan with no stored sale list gets no package at all; continue moves
                    // to the next plan.
                    if (salePercentObjects == null) continue;
                    int percent;
                    if (key.equals("heyj_pre3months")) {
                        percent = 30;
                    } else {
                        percent = 50;
                    }
                    boolean isSet = false;
                    for (SalePercentObject salePercentObject : salePercentObjects) {
                        if ((percent > legacyItem && legacyItem == 0) || percent / 10 * 10 == 0) {
                            action.addPackage(percent, 0L, key);
                            isSet = true;
                            break;
                        }
                    }
                    // A percent was added, so the stored-price fallback is skipped.
                    if (isSet) continue;
                }
                // Fallback uses percent 0 with the price stored under preMoneyLong_<key>, or 0
                // when none is stored.
                action.addPackage(0, AppPreferences.getInstance().prefs.getLong("preMoneyLong_".concat(key), 0L), key);
            }
        }

        // The first time this view is created the flag is false: view1 is hidden and the flag is
        // saved as true, so later openings show view1.
        boolean bolean = AppPreferences.getInstance().prefs.getBoolean("show_expire_app_theme", false);
        if (bolean) {
            ((ConstraintButton) binding.view1).setVisibility(View.VISIBLE);
        } else {
            AppHelpers.putBooleanPref(AppPreferences.getInstance().prefs, "show_expire_app_theme", true);
            ((ConstraintButton) binding.view1).setVisibility(View.GONE);
        }

        AnalyticsManager.getInstance().trackEvent(null, "popup_theme_expire_scr_view");
    }
}
