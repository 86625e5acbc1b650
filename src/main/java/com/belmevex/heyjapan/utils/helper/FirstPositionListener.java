/*
 * On click, passes a position to a TestActionListener and then closes the dialog. Mode 0 sends
 * position 0 and any other mode sends 1, so the mode maps straight onto the reported position.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import app.jlpt.handlers.TestActionListener;

public final class FirstPositionListener implements View.OnClickListener {
    public final int mode;
    public final TestActionListener callback;
    public final AlertDialog dialog;

    public FirstPositionListener(TestActionListener callback, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                callback.setPosition(0);
                dialog.dismiss();
                break;
            default:
                callback.setPosition(1);
                dialog.dismiss();
                break;
        }
    }
}
