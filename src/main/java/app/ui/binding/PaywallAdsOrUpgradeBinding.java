package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View binding for dialog_paywall_ads_or_upgrade, the bottom sheet that offers an ad or an
 * upgrade (app.lessons.PaywallAdsOrUpgradeDialog). titleView is the panel holding the two
 * buttons and contentView the loading panel shown while the rewarded ad is not ready yet; the
 * dialog shows one of the two.
 */
public final class PaywallAdsOrUpgradeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout root;
    public final View titleView;
    public final View contentView;
    public final TextButton btnUpgrade;
    public final TextButton btnWatchAds;

    private PaywallAdsOrUpgradeBinding(LinearLayout rootView, View titleView, View contentView, TextButton btnUpgrade, TextButton btnWatchAds) {
        this.rootView = rootView;
        this.root = rootView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.btnUpgrade = btnUpgrade;
        this.btnWatchAds = btnWatchAds;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaywallAdsOrUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_paywall_ads_or_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaywallAdsOrUpgradeBinding bind(View rootView) {
        int id;
        id = R.id.layout_buttons;
        View titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_loading;
        View contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_upgrade;
        TextButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
        if (btnUpgrade == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_watch_ads;
        TextButton btnWatchAds = ViewBindings.findChildViewById(rootView, id);
        if (btnWatchAds == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new PaywallAdsOrUpgradeBinding((LinearLayout) rootView, titleView, contentView, btnUpgrade, btnWatchAds);
    }
}
