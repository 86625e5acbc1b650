/*
 * Handles button clicks in a dialog by reporting a choice index to an IndexListener and dismissing
 * the AlertDialog. The mode int decides which index is sent, whether a null listener is allowed,
 * and whether the work is done here or handed to ContentMappers.animatePressScale at scale 0.94.
 * In the handed-off modes a DialogPopupAction does the reporting and dismissing, so the outcome
 * depends on that action's own mode table.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import app.callbacks3.IndexListener;
import app.events.persistence.ContentMappers;
import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {

    public final IndexListener dispatchHint;
    public final AlertDialog dispatchWithHint;
    public final int dispatchWithObject;

    public DialogClickListener(IndexListener indexListener, AlertDialog appDialog, int i) {
        this.dispatchWithObject = i;
        this.dispatchHint = indexListener;
        this.dispatchWithHint = appDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog appDialog = this.dispatchWithHint;
        IndexListener indexListener = this.dispatchHint;
        // Modes 0, 1, 10, 11 and 12 send 0, 1, 0, 1 and 2 without a null check, so they need a
        // listener. Modes 4 to 9 check for null first and send 0, 0, 1, 1, 0 and 1.
        switch (this.dispatchWithObject) {
            case 0:
                indexListener.onIndexSelected(0);
                appDialog.dismiss();
                return;
            case 1:
                indexListener.onIndexSelected(1);
                appDialog.dismiss();
                return;
            case 2:
                // Mode 2 passes DialogPopupAction mode 0, mode 3 passes popup mode 1, mode 13
                // passes popup mode 2, and any other value passes popup mode 3. When the action
                // runs, these report 0, 1, 0 and 1.
                ContentMappers.animatePressScale(view, new DialogPopupAction(indexListener, appDialog, 0), 0.94f);
                return;
            case 3:
                ContentMappers.animatePressScale(view, new DialogPopupAction(indexListener, appDialog, 1), 0.94f);
                return;
            case 4:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                appDialog.dismiss();
                return;
            case 5:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                appDialog.dismiss();
                return;
            case 6:
                if (indexListener != null) {
                    indexListener.onIndexSelected(1);
                }
                appDialog.dismiss();
                return;
            case 7:
                if (indexListener != null) {
                    indexListener.onIndexSelected(1);
                }
                appDialog.dismiss();
                return;
            case 8:
                if (indexListener != null) {
                    indexListener.onIndexSelected(0);
                }
                appDialog.dismiss();
                return;
            case 9:
                if (indexListener != null) {
                    indexListener.onIndexSelected(1);
                }
                appDialog.dismiss();
                return;
            case 10:
                indexListener.onIndexSelected(0);
                appDialog.dismiss();
                return;
            case 11:
                indexListener.onIndexSelected(1);
                appDialog.dismiss();
                return;
            case 12:
                indexListener.onIndexSelected(2);
                appDialog.dismiss();
                return;
            case 13:
                ContentMappers.animatePressScale(view, new DialogPopupAction(indexListener, appDialog, 2), 0.94f);
                return;
            default:
                ContentMappers.animatePressScale(view, new DialogPopupAction(indexListener, appDialog, 3), 0.94f);
                return;
        }
    }
}
