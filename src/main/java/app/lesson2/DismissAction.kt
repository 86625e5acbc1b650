/*
 * Closes the unit-selection sheet. Mode 0 only dismisses it. Any other mode first passes the
 * adapter's selection to analytics and the listener, then dismisses, and it still dismisses when
 * there is no selection.
 */
package app.lesson2

import app.callbacks3.ActionCallback

class DismissAction(
    private val fragment: UnitSelectionSheet,
    private val mode: Int,
) : ActionCallback {
    override fun execute() {
        when (mode) {
            0 -> fragment.dismiss()

            else -> {
                val selection = fragment.adapter?.selection
                if (selection != null) {
                    val courseId = selection.courseKeyId
                    // Tracking is skipped for a null or empty course key, but the listener still
                    // receives that key along with the sub-level id.
                    if (!courseId.isNullOrEmpty()) {
                        fragment.analytics.tracker.trackCourseSelect(courseId)
                    }
                    fragment.listener?.invoke(courseId, selection.subLevelId)
                }
                fragment.dismiss()
            }
        }
    }
}
