package com.belmevex.heyjapan.utils.helper

import android.view.View
import com.belmevex.heyjapan.activity.practice.answer.AnswerAction

/**
 * Moved from [ClickActionListener] kind 2 (nothing in the tree creates that kind): runs an AnswerAction, then dismisses the AlertDialog
 * The fields are what that kind read; the lines are as they stood there.
 */
class AnswerActionDialogClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val dialog = argument as androidx.appcompat.app.AlertDialog
                (target as AnswerAction).execute()
                dialog.dismiss()
    }
}
