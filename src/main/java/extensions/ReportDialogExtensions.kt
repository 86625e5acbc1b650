package extensions

import androidx.fragment.app.FragmentManager
import report.FragmentDialogUtils

/**
 * Opens the report sheet ([FragmentDialogUtils.showReportDialog]) with the sheet's own default
 * source, "content"; [listener] gets the text the learner submits.
 */
fun showReportDialog(fm: FragmentManager, listener: (String) -> Unit) =
    FragmentDialogUtils.showReportDialog(fm, "content", listener)
