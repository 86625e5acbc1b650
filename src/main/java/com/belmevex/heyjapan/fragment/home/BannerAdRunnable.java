/*
 * Runs one of nine settings-screen tasks on a SettingsFragment, chosen by the integer given at
 * construction. Each value from 0 to 7 has its own branch, and every other value clears the
 * pending-refresh flag and refreshes. Most branches call a fragment method. Branch 2 reports each
 * loaded banner to the web repository, and branches 4, 5 and 7 change view binding directly.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository;
import app.support3.AppHelpers;
import billing.SubscriptionUtils;

import java.util.Iterator;

// One runnable type for several settings-screen tasks; actionType selects which one runs.
public final class BannerAdRunnable implements Runnable {
    public final int actionType;
    public final SettingsFragment fragment;

    public BannerAdRunnable(SettingsFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                fragment.logout();
                return;
            case 1:
                fragment.updateBadgeVisibility();
                return;
            case 2: {
                SettingsFragment fragment = this.fragment;
                // Skips reporting when the fragment is detached or no banners are loaded.
                // Otherwise each banner gets its own repository instance and call, and a null
                // banner name is sent as an empty string.
                if (fragment.isAdded() && fragment.bannerList != null && !fragment.bannerList.isEmpty()) {
                    Iterator it = fragment.bannerList.iterator();
                    while (it.hasNext()) {
                        BannerAndroid bannerAndroid = (BannerAndroid) it.next();
                        new WebDataRepository(0).reportAdClick(AppPreferences.getInstance().getUserId(), bannerAndroid.getAdGroupId(), bannerAndroid.getAdId(), 3, 0, bannerAndroid.getName() != null ? bannerAndroid.getName() : "", null);
                    }
                }
                return;
            }
            case 3:
                fragment.refreshWhenVisible();
                return;
            case 4:
                if (fragment.isAdded()) {
                    fragment.binding.lineContent.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 5:
                SettingsFragment fragment2 = this.fragment;
                // Returns before touching the sync row when the binding is gone or preferences are
                // not yet available. A subscriber never sees the row; a non-subscriber sees it
                // only when the user flag or the stored show-sync-button preference is set.
                if (fragment2.binding == null || AppPreferences.getInstance() == null) {
                    return;
                }
                if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    fragment2.binding.layoutSync.setVisibility(View.GONE);
                    return;
                }
                fragment2.binding.layoutSync.setVisibility((AppHelpers.isUserFlagSet() || AppPreferences.getInstance().isShowButtonSyncStatusLesson().booleanValue()) ? 0 : 8);
                return;
            case 6:
                this.fragment.updateThemeBanner();
                return;
            case 7:
                // Scrolls the settings content to its end with the fixed direction value the call
                // is given.
                this.fragment.binding.nestedScrollView.fullScroll(130);
                return;
            default:
                // Every actionType outside 0 to 7 lands here, and the pending-refresh flag is
                // cleared before refreshWhenVisible runs.
                SettingsFragment fragment3 = this.fragment;
                fragment3.pendingRefresh = false;
                fragment3.refreshWhenVisible();
                return;
        }
    }
}
