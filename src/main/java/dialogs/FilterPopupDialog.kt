package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import app.wordgame.filter.FilterDialogFragment

/**
 * The window of the video filter popup. It has no title and no background of its own (the
 * fragment draws its backdrop), and back or a touch outside closes the panel through the
 * fragment's closing animation instead of at once.
 */
class FilterPopupDialog(
    private val fragment: FilterDialogFragment,
    context: Context,
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun cancel() {
        fragment.dismissWithAnimation()
    }
}
