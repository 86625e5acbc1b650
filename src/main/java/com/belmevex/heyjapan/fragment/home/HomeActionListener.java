/*
 * Handles three kinds of home-screen callbacks for a MainHomeFragment, with the type field picking
 * what execute does. Type 2 opens the level road map; any other type opens a radio-choice dialog
 * whose listener is a new instance of this class, so the chosen index comes back through
 * onIndexSelected. onIndexSelected stores a new home type and relaunches from the splash screen.
 * onScrolled turns two scroll values into numbered events on the fragment's homeListener and shows
 * or hides its header.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import Y.OnTypeSelectedListener;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.level_roadmap.LevelRoadMapActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import dailymission.DailyMissionManager;

public final class HomeActionListener implements IndexListener, OnTypeSelectedListener, ActionCallback {
    /**
     * Chooses the execute action: 2 opens the road map and any other value shows the home-type
     * dialog. onIndexSelected and onScrolled ignore it.
     */
    public final int type;
    public final MainHomeFragment fragment;

    public HomeActionListener(MainHomeFragment mainHomeFragment, int i) {
        this.type = i;
        this.fragment = mainHomeFragment;
    }

    @Override
    public void execute() {
        switch (type) {
            case 2:
                MainHomeFragment mainHomeFragment2 = fragment;
                // Without a host activity there is nothing to start from, so the call does
                // nothing.
                if (mainHomeFragment2.mainActivity != null) {
                    Intent intent = new Intent(mainHomeFragment2.mainActivity, LevelRoadMapActivity.class);
                    mainHomeFragment2.mainActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                MainHomeFragment mainHomeFragment = fragment;
                OldMainActivity oldMainActivity = mainHomeFragment.mainActivity;
                if (oldMainActivity != null) {
                    // The dialog is preset to the stored home type. Picking the current choice
                    // again reaches onIndexSelected with an equal index, which changes nothing.
                    HeyJapanHelper.showRadioChoiceDialog(oldMainActivity, AppPreferences.getInstance().getThemeValue(), AppPreferences.getInstance().getTypeScreenHome(), new HomeActionListener(mainHomeFragment, 0));
                    return;
                }
                return;
        }
    }

    @Override
    public void onIndexSelected(int i) {
        if (i != AppPreferences.getInstance().getTypeScreenHome()) {
            AppHelpers.putIntPref(AppPreferences.getInstance().prefs, "typeScreenHome", i);
            MainHomeFragment mainHomeFragment = fragment;
            if (mainHomeFragment.mainActivity != null) {
                // Relaunching through the splash screen builds the home again under the newly
                // stored type, and finishing the old activity keeps it off the back stack. With
                // mainActivity null the value is still saved, but no restart happens.
                mainHomeFragment.startActivity(new Intent(mainHomeFragment.mainActivity, SplashActivity.class));
                mainHomeFragment.mainActivity.finish();
            }
        }
    }

    @Override
    public void onScrolled(NestedScrollView nestedScrollView, int i, int i2) {
        MainHomeFragment mainHomeFragment = fragment;
        // Nothing is reported while scrollHandlingEnabled is off. A first value of zero shows the
        // header unless headerLocked is set, posts event 13 and returns before the direction
        // checks.
        if (mainHomeFragment.scrollHandlingEnabled) {
            if (i == 0) {
                if (!mainHomeFragment.headerLocked) {
                    mainHomeFragment.updateHeader(true);
                }
                mainHomeFragment.homeListener.onHomeEvent(13);
                return;
            }
            // A first value above the second posts event 12 and hides the header. A smaller one
            // posts 13 and leaves the header alone, and equal values post nothing. Events 2 and 4
            // are sent only when the balloon setting is on and the daily mission manager's
            // noTodayMission flag is false.
            if (i > i2) {
                if (AppPreferences.getInstance().isShowBalloonSetting() && !DailyMissionManager.getInstance(mainHomeFragment.getContext()).noTodayMission) {
                    mainHomeFragment.homeListener.onHomeEvent(2);
                }
                mainHomeFragment.homeListener.onHomeEvent(12);
                if (!mainHomeFragment.headerLocked) {
                    mainHomeFragment.updateHeader(false);
                }
            } else if (i < i2) {
                if (AppPreferences.getInstance().isShowBalloonSetting() && !DailyMissionManager.getInstance(mainHomeFragment.getContext()).noTodayMission) {
                    mainHomeFragment.homeListener.onHomeEvent(4);
                }
                mainHomeFragment.homeListener.onHomeEvent(13);
            }
        }
    }
}
