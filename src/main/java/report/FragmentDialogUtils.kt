package report

import androidx.fragment.app.FragmentManager
import app.feedback.ReportDialogFragment

/** Opens the report sheet for a screen; [listener] gets the text the learner submits. */
object FragmentDialogUtils {
    /**
     * [source] is the screen name the sheet sends with its analytics event (the sheet's own default
     * is "content").
     */
    @JvmStatic
    fun showReportDialog(fm: FragmentManager, source: String, listener: (String) -> Unit) {
        val dialog = ReportDialogFragment()
        dialog.source = source
        dialog.listener = listener
        dialog.show(fm, "ReportDialogFragment")
    }
}
