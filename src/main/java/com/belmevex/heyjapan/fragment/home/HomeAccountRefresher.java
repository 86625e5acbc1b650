/*
 * Runs one refresh step against whichever account page the login host currently shows, reaching
 * directly into that page's view binding. Each branch checks the sign-in count, the shown page's
 * class and a non-null binding before touching views, so a missing page or a torn-down binding
 * turns the step into a no-op. Mode 3 does not refresh anything; it asks the host to show its auth
 * page again.
 */
package com.belmevex.heyjapan.fragment.home;

import androidx.viewpager2.widget.ViewPager2;

import app.account3.AccountFragment;
import app.account3.AccountFragment2;
import app.ui.binding.AccountLayoutBinding;
import app.ui.binding.AccountScreenBinding;
import app.ui.binding.AccountLayoutUserBinding;
import app.ui.binding.FragmentAccountUserBinding;
import app.telveno.OpenFragment;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View;
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView;
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView;
import com.belmevex.heyjapan.view.view_custom.user.AccountSectionsView;

import java.util.List;

/**
 * Mode picks the job: 0 resyncs the top banner, 1 and 2 refresh sections, notebook and missions,
 * and 3 picks the account page again (signed in or not). The fragment field's type depends on the
 * mode.
 */
public final class HomeAccountRefresher implements Runnable {
    /**
     * Selects the branch in run.
     */
    public final int mode;
    /**
     * Cast to HomeLoginFragment in every existing branch.
     */
    public final Object fragment;

    public HomeAccountRefresher(Object fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                HomeLoginFragment fragment2 = (HomeLoginFragment) fragment;
                // A host that is not added does nothing.
                if (fragment2.isAdded()) {
                    // Null preferences count as signed out here. The other modes call
                    // getSignInCount directly.
                    if (AppPreferences.getInstance() != null && AppPreferences.getInstance().getSignInCount() != 0) {
                        OpenFragment openFragment = fragment2.currentFragment;
                        // When signed in and showing an AccountFragment, the step ends inside this
                        // block however the inner checks turn out. Only a signed-out host, or a
                        // signed-in host showing another page, goes on to the AccountFragment2
                        // check below.
                        if (openFragment != null && (openFragment instanceof AccountFragment)) {
                            AccountFragment accountFragment = (AccountFragment) openFragment;
                            if (accountFragment.isAdded()) {
                                FragmentAccountUserBinding binding = accountFragment.binding;
                                if (binding == null) {
                                    return;
                                }
                                AccountBannerTop2View bannerTopView = binding.bannerView;
                                List items = bannerTopView.banners;
                                // The banner's auto-advance restarts from the pager's current page,
                                // so the shown page stays where it was. A null or empty item list skips it.
                                if (items != null && !items.isEmpty()) {
                                    bannerTopView.onSlideSelected(((ViewPager2) bannerTopView.binding.firstView).getCurrentItem());
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    // Reached when signed out, or when the signed-in page is not an
                    // AccountFragment. The same banner resync then runs against AccountFragment2's
                    // binding.
                    OpenFragment openFragment2 = fragment2.currentFragment;
                    if (openFragment2 != null && (openFragment2 instanceof AccountFragment2)) {
                        AccountFragment2 accountFragment2 = (AccountFragment2) openFragment2;
                        if (accountFragment2.isAdded()) {
                            AccountLayoutUserBinding binding2 = accountFragment2.binding;
                            if (binding2 != null) {
                                AccountBannerTop2View bannerTopView2 = binding2.bannerTopView;
                                List items2 = bannerTopView2.banners;
                                if (items2 != null && !items2.isEmpty()) {
                                    bannerTopView2.onSlideSelected(((ViewPager2) bannerTopView2.binding.firstView).getCurrentItem());
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragment;
                // Signed in with an AccountFragment takes this branch. Otherwise an
                // AccountFragment2 takes the else branch, signed in or not. A null context, or any
                // other page type, does nothing.
                if (AppPreferences.getInstance().getSignInCount() != 0 && homeLoginFragment.currentFragment != null && homeLoginFragment.getContext() != null &&
                        homeLoginFragment.currentFragment instanceof AccountFragment) {
                    // Sections and notebook refresh only when the stored IdNoteBook differs from
                    // the id_time_table_null string.
                    if (!AppPreferences.getInstance().prefs.getString("IdNoteBook", "").equals(homeLoginFragment.getString(R.string.id_time_table_null))) {
                        AccountFragment accountFragment = (AccountFragment) homeLoginFragment.currentFragment;
                        FragmentAccountUserBinding binding3 = accountFragment.binding;
                        if (binding3 != null) {
                            binding3.sectionsView.refreshSections();
                            accountFragment.binding.notebookView.refreshNotebook();
                        }
                    }
                    // Daily missions refresh even when the notebook check skipped the lines above.
                    FragmentAccountUserBinding binding4 = ((AccountFragment) homeLoginFragment.currentFragment).binding;
                    if (binding4 != null) {
                        binding4.dailyMissionView.refreshMissions();
                    }
                } else if (homeLoginFragment.currentFragment != null && homeLoginFragment.getContext() != null && homeLoginFragment.currentFragment instanceof AccountFragment2) {
                    if (!AppPreferences.getInstance().prefs.getString("IdNoteBook", "").equals(homeLoginFragment.getString(R.string.id_time_table_null))) {
                        AccountFragment2 accountFragment2 = (AccountFragment2) homeLoginFragment.currentFragment;
                        AccountLayoutUserBinding binding5 = accountFragment2.binding;
                        if (binding5 != null) {
                            binding5.sectionsView.refreshSections();
                            accountFragment2.binding.notebookView.refreshNotebook();
                        }
                    }
                    AccountLayoutUserBinding binding6 = ((AccountFragment2) homeLoginFragment.currentFragment).binding;
                    if (binding6 != null) {
                        binding6.dailyMissionView.refreshMissions();
                    }
                }
                break;
            case 2:
                HomeLoginFragment fragment3 = (HomeLoginFragment) fragment;
                // Mode 2 is a narrower form of mode 1. It needs a sign-in and an AccountFragment,
                // but has no context check, no IdNoteBook check and no AccountFragment2 branch.
                // Sections, notebook and missions therefore all refresh whenever the binding
                // exists.
                if (AppPreferences.getInstance().getSignInCount() != 0) {
                    OpenFragment openFragment = fragment3.currentFragment;
                    if (openFragment != null && (openFragment instanceof AccountFragment)) {
                        AccountFragment account = (AccountFragment) openFragment;
                        FragmentAccountUserBinding binding8 = account.binding;
                        if (binding8 != null) {
                            binding8.sectionsView.refreshSections();
                            account.binding.notebookView.refreshNotebook();
                        }
                        FragmentAccountUserBinding binding = ((AccountFragment) fragment3.currentFragment).binding;
                        if (binding != null) {
                            binding.dailyMissionView.refreshMissions();
                        }
                    }
                    break;
                }
                break;
            case 3:
                HomeLoginFragment fragment4 = (HomeLoginFragment) fragment;
                // Zero sign-ins passes 2 to showAuthFragment, and any other count passes 1. For
                // example, a count of 3 passes 1.
                fragment4.showAuthFragment(AppPreferences.getInstance().getSignInCount() == 0 ? 2 : 1);
                break;
            // Other modes ran the home's HomeActionTask, of another version's home (left out, README);
            // nothing creates them.
        }
    }
}
