/*
 * Click handler for the two buttons of the continue dialog. Type 0 calls onToggled(true) to resume
 * the saved round, and any other type calls onToggled(false) to restart; both then dismiss the
 * dialog.
 */
package wordsearch.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class PrepareDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final PrepareActivityCallback prepareCallback;
    public final int type;

    public PrepareDialogClickListener(PrepareActivityCallback prepareActivityCallback, AlertDialog dialog, int type) {
        this.type = type;
        this.prepareCallback = prepareActivityCallback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AppCompatDialog dialog = this.dialog;
        PrepareActivityCallback prepareActivityCallback = this.prepareCallback;
        switch (type) {
            case 0:
                // onToggled(true) finishes the activity before the dialog is dismissed here, so
                // the dismiss runs on a dialog whose activity is already finishing.
                prepareActivityCallback.onToggled(true);
                dialog.dismiss();
                return;
            default:
                prepareActivityCallback.onToggled(false);
                dialog.dismiss();
                return;
        }
    }
}
