package vocab.notebook

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [message] in a long snackbar on [view]. With an [actionText] the snackbar gets that action
 * button, which runs [action]; without one the snackbar only shows the message.
 */
fun showStyledSnackbar(
    view: View,
    message: CharSequence,
    actionText: CharSequence?,
    action: () -> Unit,
) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    if (actionText != null) {
        snackbar.setAction(actionText) { action() }
    }
    snackbar.show()
}
