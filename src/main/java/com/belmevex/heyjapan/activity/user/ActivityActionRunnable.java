package com.belmevex.heyjapan.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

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
        // The mode fixes the required activity type: 0 needs CheckSyncLessonActivity, anything
        // else MoreNotebookActivity. A mismatch throws ClassCastException.
        switch (mode) {
            case 0:
                CheckSyncLessonActivity ac = (CheckSyncLessonActivity) a;
                // The splash is started after finish, from the finishing activity.
                ac.finish();
                ac.startActivity(new Intent(ac, SplashActivity.class));
                break;
            default:
                // Shows the relative layout and hides both the content and secondary views.
                MoreNotebookActivity notebookActivity = (MoreNotebookActivity) a;
                ((RelativeLayout) notebookActivity.binding.relativeLayout).setVisibility(View.VISIBLE);
                notebookActivity.binding.contentView.setVisibility(View.GONE);
                notebookActivity.binding.secondaryView.setVisibility(View.GONE);
                break;
        }
    }
}
