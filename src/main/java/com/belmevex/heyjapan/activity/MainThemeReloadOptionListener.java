package com.belmevex.heyjapan.activity;

import app.callbacks3.IndexListener;

/**
 * Kind 3 of MainActionHandler2 (onIndexSelected), moved here because nothing creates it: option 1 reloads the theme.
 * The lines are as they stood there.
 */
public final class MainThemeReloadOptionListener implements IndexListener {
    public final MainActivity activity;

    public MainThemeReloadOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int i) {
        MainActivity mainActivity = this.activity;
        int i4 = MainActivity.DEFAULT_MODE;
        if (i == 1) {
            mainActivity.reloadTheme();
            return;
        } else {
            mainActivity.getClass();
            return;
        }
    // Index 0 sends a feedback email and index 1 opens a fixed page. Other indexes are
    // ignored.
    }
}
