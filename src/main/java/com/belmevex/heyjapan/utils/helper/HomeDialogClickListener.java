/*
 * Passes the dialog choice to the handler and closes the dialog: mode 0 sends index 0 to
 * onIndexSelected, and any other mode sends index 1.
 */
package com.belmevex.heyjapan.utils.helper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.belmevex.heyjapan.fragment.home.HomeActionHandler;

public final class HomeDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final HomeActionHandler fragment;
    public final AlertDialog dialog;

    public HomeDialogClickListener(HomeActionHandler fragment, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // There is no null check, and the handler runs before dismiss, so a null handler
                // throws and leaves the dialog open.
                fragment.onIndexSelected(0);
                dialog.dismiss();
                break;
            }
            default: {
                fragment.onIndexSelected(1);
                dialog.dismiss();
                break;
            }
        }
    }
}
