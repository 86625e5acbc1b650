/*
 * Tells DiffUtil whether two list items are the same entry and whether their contents match, with
 * [kind] choosing both the type each item is cast to and the key compared; the companion holds one
 * shared instance per kind.
 */
package home.adapter

import androidx.recyclerview.widget.DiffUtil
import app.course.model.Course
import app.course.model.CourseUnitItem
import app.course.model.LabelProvider
import app.course.model.UnitInfo
import app.course.selection.CourseCard

/**
 * Diff callback shared by several lists; [kind] selects the item type being compared.
 */
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity keys: 0 label, 1 courseId, 2 the card's courseKeyId, 3 lessonKeyId, any other kind
     * UnitInfo.rowIndex; an item of another type throws ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (kind) {
            0 -> (oldItem as LabelProvider).getLabel() == (newItem as LabelProvider).getLabel()
            1 -> (oldItem as Course).courseId == (newItem as Course).courseId
            2 -> (oldItem as CourseCard).course.courseKeyId == (newItem as CourseCard).course.courseKeyId
            3 -> (oldItem as CourseUnitItem).lessonKeyId == (newItem as CourseUnitItem).lessonKeyId
            else -> (oldItem as UnitInfo).rowIndex == (newItem as UnitInfo).rowIndex
        }

    /**
     * Kinds 0 to 3 use equals; for UnitInfo rowIndex is compared again, so two UnitInfo with the
     * same row never count as changed.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (kind) {
            0 -> oldItem == newItem
            1 -> oldItem == newItem
            2 -> oldItem == newItem
            3 -> oldItem == newItem
            else -> (oldItem as UnitInfo).rowIndex == (newItem as UnitInfo).rowIndex
        }

    companion object {
        @JvmField
        val LABEL: ItemDiffCallback = ItemDiffCallback(0)

        @JvmField
        val COURSE: ItemDiffCallback = ItemDiffCallback(1)

        @JvmField
        val COURSE_CARD: ItemDiffCallback = ItemDiffCallback(2)

        @JvmField
        val COURSE_UNIT_ITEM: ItemDiffCallback = ItemDiffCallback(3)

        @JvmField
        val UNIT_INFO: ItemDiffCallback = ItemDiffCallback(4)
    }
}
