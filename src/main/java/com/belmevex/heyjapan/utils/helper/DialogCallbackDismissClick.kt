package com.belmevex.heyjapan.utils.helper

import android.view.View

/**
 * Moved from [ClickActionListener] kind 0 (nothing in the tree creates that kind): runs an obfuscated dialog callback (Q3.f_2.d(1)), then dismisses the AlertDialog
 * The fields are what that kind read; the lines are as they stood there.
 */
class DialogCallbackDismissClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val dialog = argument as androidx.appcompat.app.AlertDialog
                (target as Q3.f_2).d(1)
                // The action runs before dismiss, so if the action throws, the dialog stays open.
                dialog.dismiss()
    }
}
