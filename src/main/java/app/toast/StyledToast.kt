package app.toast

import android.content.Context
import app.util5.AppUtils

/**
 * Shows the app's styled toast with [message], coloured by [stringColor] (INFO when left out),
 * at the bottom of the screen.
 */
fun Context.showStyledToast(message: String, stringColor: ToastType = ToastType.INFO) {
    // Flag 16 keeps the default bottom placement; the type is always passed explicitly.
    AppUtils.showStyledToast(this, message, stringColor, 16)
}
