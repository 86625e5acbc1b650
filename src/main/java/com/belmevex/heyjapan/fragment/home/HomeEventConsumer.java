/*
 * Consumes events for an OpenFragment target, with type fixing the class of both the target and
 * the payload. Type 0 treats the target as a HomeLoginFragment and refreshes views on its current
 * account screen from a LessonEvent. Type 1 forwards an Integer section index to that screen's
 * sectionsListener. Any other type treats the target as a SettingsFragment and reacts to string
 * keys, and a mismatched type and target fail with ClassCastException at the first cast.
 */
package com.belmevex.heyjapan.fragment.home;

import app.holder.CharUtils;
import events.LessonEvent;
import com.belmevex.heyjapan.databinding.FragmentMoreBinding;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView;
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView;
import app.telveno.OpenFragment;
import app.account3.AccountFragment;
import app.account3.AccountFragment2;

import java.util.function.Consumer;

public final class HomeEventConsumer implements Consumer {
    public final int type;
    public final OpenFragment target;

    public HomeEventConsumer(OpenFragment target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int i = type;
        OpenFragment openFragment = target;
        switch (i) {
            case 0:
                HomeLoginFragment homeLoginFragment = (HomeLoginFragment) openFragment;
                LessonEvent lessonEvent = (LessonEvent) obj;
                if (homeLoginFragment.currentFragment != null) {
                    // With a nonzero sign-in count, the AccountFragment screen is tried first. If
                    // the current screen is not one, control falls through to the AccountFragment2
                    // check below, which is the only check made when the count is zero.
                    if (AppPreferences.getInstance() != null && AppPreferences.getInstance().getSignInCount() != 0) {
                        OpenFragment openFragment2 = homeLoginFragment.currentFragment;
                        if (openFragment2 instanceof AccountFragment) {
                            AccountFragment accountFragment = (AccountFragment) openFragment2;
                            // A missing binding ends handling here instead of falling through to
                            // the other screen type.
                            if (accountFragment.binding == null) {
                                return;
                            }
                            // Only results 1 and 2 of CharUtils.ordinalOf lead to action. 1 calls
                            // updateProgress and refreshes the practice and daily mission views, 2
                            // refreshes trophies and daily missions, and anything else is ignored.
                            int e = CharUtils.ordinalOf(lessonEvent.type);
                            if (e != 1) {
                                if (e != 2) {
                                    return;
                                }
                                accountFragment.binding.trophiesView.refreshTrophies();
                                accountFragment.binding.dailyMissionView.refreshMissions();
                                return;
                            }
                            accountFragment.updateProgress();
                            accountFragment.binding.progressPracticeView.refreshProgress();
                            accountFragment.binding.dailyMissionView.refreshMissions();
                            return;
                        }
                    }
                    OpenFragment openFragment3 = homeLoginFragment.currentFragment;
                    if (openFragment3 instanceof AccountFragment2) {
                        AccountFragment2 accountFragment2 = (AccountFragment2) openFragment3;
                        if (accountFragment2.binding != null) {
                            // Same mapping as above, with updateLevelView and processPracticeView
                            // in place of the first screen's progress members.
                            int e2 = CharUtils.ordinalOf(lessonEvent.type);
                            if (e2 != 1) {
                                if (e2 == 2) {
                                    accountFragment2.binding.trophiesView.refreshTrophies();
                                    accountFragment2.binding.dailyMissionView.refreshMissions();
                                }
                            } else {
                                accountFragment2.updateLevelView();
                                accountFragment2.binding.processPracticeView.refreshProgress();
                                accountFragment2.binding.dailyMissionView.refreshMissions();
                            }
                        }
                    }
                }
                return;
            case 1:
                HomeLoginFragment homeLoginFragment2 = (HomeLoginFragment) openFragment;
                int integer = (Integer) obj;
                // Nothing is forwarded unless the login fragment is attached. The sign-in count
                // picks which screen type is tried first, as in type 0.
                if (homeLoginFragment2.isAdded()) {
                    if (AppPreferences.getInstance() != null && AppPreferences.getInstance().getSignInCount() != 0) {
                        OpenFragment openFragment5 = homeLoginFragment2.currentFragment;
                        if (openFragment5 != null && (openFragment5 instanceof AccountFragment)) {
                            ((AccountFragment) openFragment5).sectionsListener.onIndexSelected(integer);
                            return;
                        }
                    }
                    OpenFragment openFragment6 = homeLoginFragment2.currentFragment;
                    if (openFragment6 != null && (openFragment6 instanceof AccountFragment2)) {
                        ((AccountFragment2) openFragment6).sectionsListener.onIndexSelected(integer);
                    }
                }
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) openFragment;
                String keys = (String) obj;
                // The key is compared by calling equals on the payload itself, so a null key
                // throws NullPointerException. Keys other than the two named ones are ignored.
                if (!keys.equals("scroll_bottom")) {
                    if (keys.equals("click_dialog_study")) {
                        settingsFragment.showDialog();
                    }
                } else {
                    FragmentMoreBinding settingsBinding = settingsFragment.binding;
                    if (settingsBinding != null) {
                        // Posting to the scroll view's queue runs BannerAdRunnable type 7 later on
                        // the UI thread, after this call returns and after messages already
                        // queued.
                        settingsBinding.nestedScrollView.post(new BannerAdRunnable(settingsFragment, 7));
                    }
                }
                return;
        }
    }
}
