/*
 * On click, passes a value to a TestActionListener and closes the dialog: mode 0 sends 1 and every
 * other mode sends -1. FirstPositionListener, by contrast, sends 0 or 1 to the same setPosition
 * call.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.jlpt.handlers.TestActionListener;

public final class StepPositionListener implements View.OnClickListener {
    public final int mode;
    public final TestActionListener callback;
    public final AlertDialog dialog;

    public StepPositionListener(TestActionListener callback, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                callback.setPosition(1);
                dialog.dismiss();
                break;
            default:
                callback.setPosition(-1);
                dialog.dismiss();
                break;
        }
    }
}
