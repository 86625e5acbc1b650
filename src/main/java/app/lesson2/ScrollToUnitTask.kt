/*
 * Runs once a submitted list has been applied and scrolls to its highlighted entry. Case 0 jumps
 * the unit list near the CURRENT unit; other cases smooth-scroll the course list to the selected
 * card.
 */
package app.lesson2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.model.CourseUnitItem
import app.course.model.ItemStatus
import app.course.selection.CourseCard

class ScrollToUnitTask(
    private val fragment: HomeLearningCoursePickerFragment,
    private val items: List<Any?>?,
    private val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val item = items!!
                // isInjected limits the jump to once, and the course-selected callback resets it.
                if (!fragment.isInjected && fragment.binding != null) {
                    val index = item.indexOfFirst { (it as CourseUnitItem).state == ItemStatus.CURRENT }
                    // Without a CURRENT unit, isInjected stays unset, so a later list can still
                    // scroll.
                    if (index < 0) return
                    fragment.isInjected = true
                    ((fragment.binding!!.view4 as RecyclerView).layoutManager as? LinearLayoutManager)?.apply {
                        // Three units stay visible above the current one: index 5 targets position
                        // 2, and index 2 targets 0.
                        val targetPosition = if (index > 3) index - 3 else 0
                        scrollToPositionWithOffset(targetPosition, 0)
                    }
                }
            }

            else -> {
                val rv = fragment.binding?.view3 as RecyclerView?
                if (rv != null) {
                    val item = items!!
                    val index = item.indexOfFirst { (it as CourseCard).selected }
                    if (index >= 0) {
                        rv.smoothScrollToPosition(index)
                    }
                }
            }
        }
    }
}
