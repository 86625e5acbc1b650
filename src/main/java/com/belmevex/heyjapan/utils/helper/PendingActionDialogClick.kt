package com.belmevex.heyjapan.utils.helper

import android.view.View
import com.belmevex.heyjapan.activity.PendingAction

/**
 * Moved from [ClickActionListener] kind 1 (nothing in the tree creates that kind): runs a PendingAction, then dismisses the AlertDialog
 * The fields are what that kind read; the lines are as they stood there.
 */
class PendingActionDialogClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val dialog = argument as androidx.appcompat.app.AlertDialog
                (target as PendingAction).execute()
                dialog.dismiss()
    }
}
