/*
 * Runs a deferred action on an activity, selected by mode. Only mode 0 acts: it casts the activity
 * to CheckSyncLessonActivity, finishes it and starts SplashActivity. SyncLessonCallback posts this
 * mode 300 ms after a successful sync.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Intent;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;

public final class ActivityActionRunnable implements Runnable {
    public final BaseActivity activity;
    public final int mode;

    public ActivityActionRunnable(BaseActivity a, int m) {
        mode     = m;
        activity = a;
    }

    @Override
    public final void run() {
        BaseActivity a = activity;
        switch (mode) {
            case 0:
                // Pairing mode 0 with any other activity type makes this cast throw
                // ClassCastException.
                CheckSyncLessonActivity ac = (CheckSyncLessonActivity) a;
                ac.finish();
                ac.startActivity(new Intent(ac, SplashActivity.class));
                break;
            // the default kind (MoreNotebookActivity) moved to com.belmevex.heyjapan.activity.user.NotebookEmptyLayoutRunnable (nothing creates it).
        }
    }
}
