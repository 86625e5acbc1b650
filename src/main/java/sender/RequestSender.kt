package sender

import app.callbacks3.ToggleListener
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import report.ReportTypeKind

/** Files a built report with the server; nobody waits for the answer. */
object RequestSender {

    /** Posts [report] to report/report as a data_error report on [lessonId], on the backend the router picks. */
    @JvmStatic
    fun send(report: String, lessonId: String?) {
        RetrofitRouter.getInstance().fetchResult(report, lessonId, null, ReportTypeKind.DATA_ERROR.value, ToggleListener { })
    }
}
