package com.belmevex.heyjapan.activity.practice.answer

import androidx.appcompat.app.AlertDialog as AppDialog

/**
 * Moved from TaggedDispatchCallback kind 8: ran the wrapped CertificateAction, then dismissed the dialog
 * (ActionCallback.execute). Nothing in the tree creates TaggedDispatchCallback with 8. The lines are as
 * they stood there.
 */
class TaggedDispatchCallbackKind8(val target: Any?, val payload: Any?) {
    fun execute() {
                val action = target as CertificateAction
                val appDialog = payload as AppDialog
                // In cases 8, 11 and the default case, the wrapped action runs before the dialog
                // is dismissed.
                action.execute()
                appDialog.dismiss()
    }
}
