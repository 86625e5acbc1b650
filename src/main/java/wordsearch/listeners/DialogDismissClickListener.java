/*
 * Click handler that closes a dialog for a fixed type. Every type, including unknown ones,
 * dismisses at once, except 7 and 16. Those two pass the dialog to a PopupSkipAction of type 1,
 * run through animatePressScale, instead of dismissing directly.
 */
package wordsearch.listeners;

import android.view.View;

import app.events.persistence.ContentMappers;
import androidx.appcompat.app.AlertDialog;

import com.belmevex.heyjapan.utils.helper.PopupSkipAction;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    /**
     * Only 7 and 16 change behaviour; every other value, inside 0 to 16 or not, just dismisses.
     */
    public final int type;

    public DialogDismissClickListener(AlertDialog appDialog, int type) {
        this.type = type;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AlertDialog appDialog = this.dialog;
        switch (type) {
            case 0:
                appDialog.dismiss();
                return;
            case 1:
                appDialog.dismiss();
                return;
            case 2:
                appDialog.dismiss();
                return;
            case 3:
                appDialog.dismiss();
                return;
            case 4:
                appDialog.dismiss();
                return;
            case 5:
                appDialog.dismiss();
                return;
            case 6:
                appDialog.dismiss();
                return;
            case 7:
                // Type 7 animates with scale 0.96 and type 16 with 0.98; both leave closing the
                // dialog to the PopupSkipAction.
                ContentMappers.animatePressScale(view, new PopupSkipAction(appDialog, 1), 0.96f);
                return;
            case 8:
                appDialog.dismiss();
                return;
            case 9:
                appDialog.dismiss();
                return;
            case 10:
                appDialog.dismiss();
                return;
            case 11:
                appDialog.dismiss();
                return;
            case 12:
                appDialog.dismiss();
                return;
            case 13:
                appDialog.dismiss();
                return;
            case 14:
                appDialog.dismiss();
                return;
            case 15:
                appDialog.dismiss();
                return;
            case 16:
                ContentMappers.animatePressScale(view, new PopupSkipAction(appDialog, 1), 0.98f);
                return;
            default:
                appDialog.dismiss();
                return;
        }
    }
}
