package com.belmevex.heyjapan.new_jlpt.utils

import android.app.Activity
import android.view.View
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.utils.helper.DialogClickListener
import androidx.appcompat.app.AlertDialog as AppDialog
import compat.BaseDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import runtime.WindowStyler

/**
 * Kind 2 of LevelRepository.execute with its constructor, moved here because nothing in the tree
 * creates LevelRepository: shows the follow-up alert (its button runs the callback) and dismisses the
 * original dialog. The fields are what it read; the lines are as they stood there.
 */
class FollowUpDialogAction : ActionCallback {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(activity: Activity?, callback: ActionCallback?, dialog: AppDialog?) {
        kind = 2
        second = activity
        first = callback
        third = dialog
    }

    override fun execute() {
                val activity = second as Activity?
                val callback = first as ActionCallback?
                val dialog: BaseDialog = third as AppDialog
                if (activity != null) {
                    val builder = MaterialAlertDialogBuilder(activity, 2132018900)
                    val view = activity.layoutInflater.inflate(2131558650, null)
                    val button = view.findViewById<View>(2131362101) as TextButton
                    builder.setView(view)
                    val alert = builder.create()
                    if (alert.window != null) {
                        WindowStyler.style(0, alert.window)
                    }
                    button.setOnClickAction(DialogClickListener(alert, callback, 0))
                    alert.setCancelable(true)
                    alert.show()
                }
                // The original dialog is dismissed even when the activity is null and no new
                // dialog is shown.
                dialog.dismiss()
    }
}
