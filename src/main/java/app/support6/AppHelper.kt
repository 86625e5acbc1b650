package app.support6

import android.content.res.Resources
import android.view.View
import app.alphabet3.LessonType
import app.course.model.CourseDetail
import app.course.model.LabelProvider
import app.course.model.LessonHeader
import app.course.model.LessonStyle
import app.course.model.UnitGravity
import app.course.model.UnitInfo
import app.dispatch.AppUtils

/**
 * Process-wide request to open the learner's most recent alphabet unit: the elapsedRealtime at
 * which it was made, or null. AlphabetHomeFragment2.autoOpenRecentUnit honours it for 20 seconds
 * and clears it.
 */
object AppHelper {
    @JvmField
    var pendingOpenTime: Long? = null

    /**
     * The key of the lesson whose header row is [rowIndex] in the home list [units] (the row the
     * home screen's score points at), or null when no header sits at that row.
     */
    fun scoreLabel(rowIndex: Int, units: List<LabelProvider>?): String? =
        units?.filterIsInstance<LessonHeader>()?.find { it.rowIndex == rowIndex }?.keyId

    /**
     * The learning home's rows of [course] (LessonHomeViewModel.refreshUnits): for each lesson whose name holds
     * [filterKey] (all when it is empty), its header, then its units on a path that winds centre, right, centre, left,
     * each unit's connector leading to the next one's column and the last unit closing the lesson's block (require).
     * Lessons are numbered from [selectedIndex] + 1; a header's rowIndex is its lesson's block, which its units carry as
     * lessonRowIndex and the home's score and unlock row point at. The rows are the same in both scripts:
     * LessonRowAdapter reads the two-track lessons' keys in the script that [isKatakana] stands for.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildCourseItems(course: CourseDetail, selectedIndex: Int, filterKey: String, isKatakana: Boolean): List<LabelProvider> {
        val rows = ArrayList<LabelProvider>()
        // A unit card a third of the screen wide.
        val widthSize = Resources.getSystem().displayMetrics.widthPixels / 3
        val columns = intArrayOf(1, 2, 1, 0)
        val lessons = course.lessons.orEmpty().filter { filterKey.isEmpty() || it.lessonName.orEmpty().contains(filterKey, true) }
        lessons.forEachIndexed { block, lesson ->
            val keyId = lesson.keyId.orEmpty()
            // The rows name their lesson by its key, as their readers look it up (findLessonById, the lesson sheet, the
            // lesson screen's result in findNextUnitPosition).
            val lessonId = keyId
            val lessonNumber = selectedIndex + block + 1
            rows += LessonHeader(
                lessonId, lessonNumber, keyId, lesson.idCountLesson ?: 0, lesson.lessonName.orEmpty(), block,
                lesson.type.orEmpty(), lesson.unitsCount ?: 0, lesson.tagFree ?: 0, 0, lesson.language.orEmpty(),
                lesson.version ?: 0, lesson.lock,
            )
            val units = lesson.units.orEmpty()
            units.forEachIndexed { index, unit ->
                val column = columns[index % columns.size]
                val last = index == units.size - 1
                val tag = AppUtils.parseLessonType(unit.tag)
                rows += UnitInfo(
                    lessonId, index + 1, lessonNumber, keyId, unit.unitId ?: (index + 1), unit.unit.orEmpty(),
                    unit.subtitle.orEmpty(), lesson.unitsCount ?: 0, lesson.tagFree ?: 0, 0, tag, widthSize,
                    gravity(column, if (last) null else columns[(index + 1) % columns.size]),
                    // The lesson's game shows beside its last unit, playable once that unit is open.
                    if (last && lesson.gameId != null && tag != LessonType.THEORY) LessonStyle.INTERACTIVE else LessonStyle.THEORY,
                    last, rows.size, block, lesson.gameId, lesson.gameKeyId, unit.lock,
                )
            }
        }
        return rows
    }

    /** The path's place for a unit in [column] (0 start, 1 centre, 2 end) whose connector leads to [next] (none: null). */
    private fun gravity(column: Int, next: Int?): UnitGravity = when (column) {
        0 -> when (next) { 1 -> UnitGravity.LEFT_TO_CENTER; 2 -> UnitGravity.LEFT_TO_RIGHT; else -> UnitGravity.LEFT }
        1 -> when (next) { 0 -> UnitGravity.CENTER_TO_LEFT; 2 -> UnitGravity.CENTER_TO_RIGHT; else -> UnitGravity.CENTER }
        else -> when (next) { 1 -> UnitGravity.RIGHT_TO_CENTER; 0 -> UnitGravity.RIGHT_TO_LEFT; else -> UnitGravity.RIGHT }
    }

    /** Shows [view] when [visible], else hides it (GONE). */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
