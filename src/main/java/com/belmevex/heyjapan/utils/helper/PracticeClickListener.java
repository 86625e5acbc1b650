/*
 * On click, may report a range to a ProgressListener, and always dismisses the dialog afterwards.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import app.callbacks3.ProgressListener;
import com.belmevex.heyjapan.activity.practice.UnitActionHandler;
import androidx.appcompat.app.AlertDialog;

public final class PracticeClickListener implements View.OnClickListener {

    public final ProgressListener dispatch;
    public final int size;
    public final boolean message;
    public final int length;
    public final AlertDialog dispatched;

    public PracticeClickListener(UnitActionHandler unitActionHandler, int i, boolean enabled, int i2, AlertDialog appDialog) {
        this.dispatch = unitActionHandler;
        this.size = i;
        this.message = enabled;
        this.length = i2;
        this.dispatched = appDialog;
    }

    @Override
    public final void onClick(View view) {
        ProgressListener progressListener = this.dispatch;
        // onRangeChanged(0, length) is sent only when the listener is non-null, size is above zero
        // and the flag is true. For example, size 3 with flag true and length 10 sends (0, 10),
        // while size 0 sends nothing but still dismisses.
        if (progressListener != null) {
            int i = this.size;
            if (i > 0 && this.message) {
                progressListener.onRangeChanged(0, this.length);
            }
        }
        this.dispatched.dismiss();
    }
}
