package vocab.notebook.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The add-store sheet's header menu: a focusable popup around [contentView]. [onDismissListener]
 * runs whenever the popup closes; the sheet clears it before dismissing on teardown.
 */
class StoreMenuPopup(contentView: View) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    var onDismissListener: (() -> Unit)? = null

    init {
        setOnDismissListener { onDismissListener?.invoke() }
    }
}
