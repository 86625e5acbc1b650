/*
 * Tells DiffUtil which list entries are the same item and whether they changed: identity uses
 * courseId or minutes, while content uses equals, so an entry that keeps its key but changes
 * fields is rebound in place instead of treated as removed and inserted. Items of the wrong type
 * for the kind throw ClassCastException.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import app.course.model.Course
import onboarding.DailyGoalTimeItem

// kind 0 compares courses, any other kind compares daily goal time items
class DiffCallback(
    private val kind: Int,
) : DiffUtil.ItemCallback<Any>() {
    companion object {
        /**
         * Shared instance for the course comparison.
         */
        val DEFAULT_OBJECT = DiffCallback(0)
    }

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any,
    ): Boolean =
        when (kind) {
            0 -> (oldItem as Course).courseId == (newItem as Course).courseId
            else -> (oldItem as DailyGoalTimeItem).minutes == (newItem as DailyGoalTimeItem).minutes
        }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any,
    ): Boolean =
        when (kind) {
            0 -> (oldItem as Course) == (newItem as Course)
            else -> (oldItem as DailyGoalTimeItem) == (newItem as DailyGoalTimeItem)
        }
}
