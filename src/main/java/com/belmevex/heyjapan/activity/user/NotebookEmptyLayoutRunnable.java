package com.belmevex.heyjapan.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The default kind of ActivityActionRunnable (any mode but 0), moved here because nothing creates it: on
 * MoreNotebookActivity, shows the relative layout and hides the content and secondary views (a binding that
 * activity does not have). The lines are as they stood there.
 */
public final class NotebookEmptyLayoutRunnable implements Runnable {
    public final MoreNotebookActivity activity;

    public NotebookEmptyLayoutRunnable(MoreNotebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MoreNotebookActivity a = activity;
        // Shows the relative layout and hides both the content and secondary views.
        MoreNotebookActivity notebookActivity = (MoreNotebookActivity) a;
        ((RelativeLayout) notebookActivity.binding.relativeLayout).setVisibility(View.VISIBLE);
        notebookActivity.binding.contentView.setVisibility(View.GONE);
        notebookActivity.binding.secondaryView.setVisibility(View.GONE);
    }
}
