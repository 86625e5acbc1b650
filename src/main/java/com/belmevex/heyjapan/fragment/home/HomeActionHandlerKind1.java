package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.MainActivity;

/**
 * Moved from HomeActionHandler kind 1: the settings action that asked the MainActivity host to
 * handle its settings action (onSettingsAction(false)). Nothing in the tree creates
 * HomeActionHandler with 1 (SettingsFragment's action map has no 1; the other creators pass
 * 16-18, 22, 23, 25, 27-29). The lines are as they stood there.
 */
final class HomeActionHandlerKind1 {
    final SettingsFragment fragment;

    HomeActionHandlerKind1(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void execute() {
        SettingsFragment settingsFragment = this.fragment;
                BaseActivity baseActivity = settingsFragment.hostActivity;
                if (baseActivity != null && baseActivity instanceof MainActivity) {
                    ((MainActivity) baseActivity).onSettingsAction(false);
                }
                return;
    }
}
