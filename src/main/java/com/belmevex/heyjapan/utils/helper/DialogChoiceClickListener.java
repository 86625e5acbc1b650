/*
 * Reports a dialog choice and then closes the dialog: onRangeChanged receives 1 for mode 0 or -1
 * for any other mode, together with the stored position.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import app.callbacks3.ProgressListener;
import androidx.appcompat.app.AlertDialog;
import com.belmevex.heyjapan.activity.practice.UnitActionHandler;

public final class DialogChoiceClickListener implements View.OnClickListener {

    public final int mode;
    public final ProgressListener callback;
    public final int position;
    public final AlertDialog dialog;

    /**
     * The UnitActionHandler argument is stored in a ProgressListener field, so onClick reaches it
     * only through onRangeChanged.
     */
    public DialogChoiceClickListener(UnitActionHandler callback, int position, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // A null callback skips the report, but the dialog is still dismissed.
                if (callback != null)
                    callback.onRangeChanged(1, position);
                dialog.dismiss();
                break;
            }
            default: {
                if (callback != null)
                    callback.onRangeChanged(-1, position);
                dialog.dismiss();
                break;
            }
        }
    }
}
