package com.belmevex.heyjapan.dialog

import android.view.View
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment

/**
 * A tap on one of the payment report sheet's two options reports 0 or 1. This was kind 11 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its
 * owner because the BottomSheetReportPayment in the tree (an older version) keeps its callback private and handles these clicks itself; nothing in the tree builds this kind. The lines are as they stood there.
 */
class ReportPaymentOptionClick(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val sheet = target as BottomSheetReportPayment
        val view = payload as View
        // Any other view id is ignored.
        when (view.id) {
            2131362052 -> sheet.itemClickCallback?.execute(0)
            2131362058 -> sheet.itemClickCallback?.execute(1)
        }
    }
}
