/*
 * Click handler for CheckSyncLessonActivity. Mode 0 passes the clicked view, a new
 * SyncLessonCallback and a scale of 0.98 to ContentMappers.animatePressScale, and any other mode
 * finishes the activity.
 */
package com.belmevex.heyjapan.activity.user;

import android.view.View;

import app.events.persistence.ContentMappers;

public final class CheckSyncClickListener implements View.OnClickListener {
    public final CheckSyncLessonActivity activity;
    public final int mode;

    public CheckSyncClickListener(CheckSyncLessonActivity a, int m) {
        mode     = m;
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        CheckSyncLessonActivity a = activity;
        switch (mode) {
            case 0:
                ContentMappers.animatePressScale(view, new SyncLessonCallback(a), 0.98f);
                break;
            default:
                a.finish();
                break;
        }
    }
}
