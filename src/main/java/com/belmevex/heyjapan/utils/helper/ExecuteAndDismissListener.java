package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import app.dialog2.AppDialog;
import com.belmevex.heyjapan.fragment.home.HomeActionTask;

/**
 * Runs the task, then dismisses, so the task executes while the dialog is still showing. Both
 * branches are identical.
 */
public final class ExecuteAndDismissListener implements View.OnClickListener {
    public final int mode;
    public final HomeActionTask task;
    public final AppDialog dialog;

    public ExecuteAndDismissListener(HomeActionTask task, AppDialog dialog, int mode) {
        this.mode = mode;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                task.execute();
                dialog.dismiss();
                break;
            default:
                task.execute();
                dialog.dismiss();
                break;
        }
    }
}
