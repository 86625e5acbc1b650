/*
 * Opens the daily study plan on the activity for every click, whatever the mode, since both
 * branches make the same call.
 */
package com.belmevex.heyjapan.activity;

import android.view.View;

/**
 * Common click listener for OldMainActivity views.
 */
public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final OldMainActivity activity;

    public MainClickListener(OldMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.openPlanStudyDaily();
                break;
            default:
                activity.openPlanStudyDaily();
                break;
        }
    }
}
