/*
 * Handles list-screen clicks. One kind closes the activity. The other kind checks the trimmed
 * search text and, if it passes, starts an asynchronous report lookup on the view model's scope.
 */
package app.report4

import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.subtitle.AppCallbackAdapter
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity
import kotlinx.coroutines.launch

/** Click actions of [ReportListActivity]; [kind] 0: close, else: look up the entered report id. */
class ReportListActionHandler(
    private val activity: ReportListActivity,
    private val kind: Int,
) : ActionCallback {

    override fun execute() {
        when (kind) {
            0 -> activity.finish()
            else -> {
                val rawQuery = (activity.binding.searchField as EditText).text.toString().trim()
                // Only a null result matters here: it stops with a toast and no lookup. Otherwise
                // the trimmed raw text, not the resolved value, is passed to findReport.
                val accountType = AppCallbackAdapter.resolveAccountType(rawQuery)
                if (accountType == null) {
                    Toast.makeText(activity, "Nh\u1eadp id h\u1ee3p l\u1ec7", Toast.LENGTH_SHORT).show()
                    return
                }
                val viewModel = activity.viewModel
                // The lookup runs in viewModelScope, so it outlives this click and is cancelled
                // together with the view model.
                viewModel.viewModelScope.launch {
                    viewModel.findReport(rawQuery)
                }
            }
        }
    }
}
