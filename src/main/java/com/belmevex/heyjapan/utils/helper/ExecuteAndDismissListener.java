/*
 * Runs a HomeActionTask and then dismisses the dialog when the view is clicked. The mode value
 * changes nothing, since both switch branches execute the task first and dismiss second.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.belmevex.heyjapan.fragment.home.HomeActionTask;

public final class ExecuteAndDismissListener implements View.OnClickListener {
    public final int mode;
    public final HomeActionTask task;
    public final AlertDialog dialog;

    public ExecuteAndDismissListener(HomeActionTask task, AlertDialog dialog, int mode) {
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
