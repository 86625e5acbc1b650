/*
 * Feeds observed list-screen values into the activity. It submits reports to the adapter with an
 * empty-state label, toggles the progress bar, and reacts to lookup results and report clicks. A
 * found report opens its detail directly. A report of another type opens only after the user
 * confirms in a dialog. Not-found and lookup errors just show a short toast. Each value is cast to
 * the type its kind expects, so a mismatched or null value throws.
 */
package app.report4

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.report.ui.FoundState
import app.report.ui.ReportLookupResult
import app.report.ui.ReportLookupStatus
import app.report.ui.WrongTypeState
import app.report3.Report
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity

/** Observers of [ReportListActivity]; [kind] 0: report list, 1: loading, 2: lookup result, else: report click. */
class ReportListUiUpdater(
    private val activity: ReportListActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val reports = value as List<Report>
                // The empty label shows only when the submitted list has no reports; any non-empty
                // list hides it.
                activity.adapter.submitList(reports)
                activity.binding.emptyLabel.visibility =
                    if (reports.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            }
            1 -> {
                val loading = value as Boolean
                (activity.binding.progressBar as android.view.View).visibility =
                    if (loading) android.view.View.VISIBLE else android.view.View.GONE
            }
            2 -> {
                val result = value as ReportLookupResult
                // Used as a statement, so a lookup result outside these four cases does nothing.
                when (result) {
                    is FoundState -> activity.openReportDetail(result.report)
                    is WrongTypeState -> {
                        val report = result.report
                        // The positive button opens the same detail screen as a direct match. The
                        // negative button has no listener and only dismisses the dialog.
                        AlertDialog.Builder(activity)
                            .setMessage("Report #${report.id} thu\u1ed9c lo\u1ea1i: ${report.reportType.label}")
                            .setPositiveButton("Chuy\u1ec3n t\u1edbi lo\u1ea1i \u0111\u00f3") { _, _ ->
                                activity.openReportDetail(report)
                            }
                            .setNegativeButton("Hu\u1ef7", null)
                            .show()
                    }
                    ReportLookupStatus.notFound ->
                        Toast.makeText(activity, "Kh\u00f4ng t\u00ecm th\u1ea5y report", Toast.LENGTH_SHORT).show()
                    ReportLookupStatus.lookupError ->
                        Toast.makeText(activity, "L\u1ed7i khi tra report", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val report = value as Report
                activity.openReportDetail(report)
            }
        }
    }
}
