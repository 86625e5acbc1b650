package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The message dialog the question screens show when they are offline (callers pass the
 * AlertDialogCustom style and the no-internet text, then call show()).
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static AlertDialog create(Context context, int themeResId, String message) {
        return new AlertDialog.Builder(context, themeResId)
                .setMessage(message)
                .create();
    }
}
