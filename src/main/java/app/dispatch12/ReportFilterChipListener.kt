package app.dispatch12

import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import reports.ReportFilter

/**
 * Moved from [CallbackRunner] (app.dispatch12): the report list's filter chips (onCheckedChanged). Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class ReportFilterChipListener(val kind: Int, val target: Any?, val payload: Any?) {

    fun onCheckedChanged(group: ChipGroup, list: ArrayList<Int>) {
        val chipGroup = target as ChipGroup
        val activity = payload as ReportListActivity
        // Only the first checked id is used. A chip without a ReportFilter tag leaves the current
        // filter unchanged.
        val checkedId = list.firstOrNull()
        if (checkedId != null) {
            val view = chipGroup.findViewById<Chip>(checkedId)
            var filter: ReportFilter? = null
            val tag = view?.tag
            if (tag is ReportFilter) {
                filter = tag
            }
            if (filter != null) {
                activity.reportViewModel.selectFilter(filter)
            }
        }
    }
}
