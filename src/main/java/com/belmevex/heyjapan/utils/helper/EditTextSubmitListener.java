/*
 * Handles a dialog button that reads the trimmed text of an EditText and hands it to a
 * ValueListener. The constructor chosen fixes the mode. The one taking the Activity second gives
 * mode 0, which shows a warning toast on empty text and forwards the text only when RetrofitRouter
 * reports a connection. The one taking the Activity last gives mode 1, which needs no connection,
 * always closes the dialog and hides the keyboard.
 */
package com.belmevex.heyjapan.utils.helper;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.callbacks3.ValueListener;
import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;
import com.muddzdev.styleabletoast.StyleableToast;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

public final class EditTextSubmitListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final EditText editText;
    public final ValueListener callback;
    public final Activity activity;

    /**
     * Parameter order alone separates this mode 0 constructor from the mode 1 one, so moving the
     * Activity argument changes behaviour.
     */
    public EditTextSubmitListener(EditText editText, Activity activity, ValueListener callback, AlertDialog dialog) {
        this.mode = 0;
        this.editText = editText;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    public EditTextSubmitListener(EditText editText, ValueListener callback, AlertDialog dialog, Activity activity) {
        this.mode = 1;
        this.editText = editText;
        this.callback = callback;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                String content = editText.getText().toString().trim();
                if (content.isEmpty()) {
                    StyleableToast.makeText(activity, activity.getResources().getString(R.string.alert_fill_content), Toast.LENGTH_SHORT, R.style.WarningDialog).show();
                } else {
                    // When the connection check fails the dialog stays open with the typed text
                    // kept, so the user can submit again.
                    if (RetrofitRouter.getInstance().checkConnection(activity)) {
                        // The result is delivered before the dismiss, so the listener runs while
                        // the dialog is still showing.
                        callback.onResult(content);
                        dialog.dismiss();
                    } else {
                        StyleableToast.makeText(activity, activity.getResources().getString(R.string.alert_no_internet_connect), Toast.LENGTH_SHORT, R.style.WarningDialog).show();
                    }
                }
                break;
            case 1:
                String content1 = editText.getText().toString().trim();
                if (content1.isEmpty()) {
                    // Empty input in mode 1 closes the dialog without calling the callback at all.
                    dialog.dismiss();
                    HeyJapanHelper.hideKeyboard(activity);
                } else {
                    callback.onResult(content1);
                    dialog.dismiss();
                    HeyJapanHelper.hideKeyboard(activity);
                }
                break;
        }
    }
}
