package app.support6

import android.content.res.Resources
import android.view.View
import app.alphabet3.LessonType
import app.course.model.CourseDetail
import app.course.model.LabelProvider
import app.course.model.LanmelixLesson
import app.course.model.LessonHeader
import app.course.model.LessonStyle
import app.course.model.TestInfo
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
     * LessonRowAdapter reads the two-track lessons' keys in the script that [isKatakana] stands for. A conversation
     * entry is a talk card and a test entry a test card over the lessons since the previous test.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildCourseItems(course: CourseDetail, selectedIndex: Int, filterKey: String, isKatakana: Boolean): List<LabelProvider> {
        val rows = ArrayList<LabelProvider>()
        // A unit card a third of the screen wide.
        val widthSize = Resources.getSystem().displayMetrics.widthPixels / 3
        val columns = intArrayOf(1, 2, 1, 0)
        val lessons = course.lessons.orEmpty().filter { filterKey.isEmpty() || it.lessonName.orEmpty().contains(filterKey, true) }
        // Only lessons take a block and a number; a conversation or a test takes those of the lesson after it.
        var block = 0
        // The lessons since the previous test, which the next test covers.
        val covered = ArrayList<LessonHeader>()
        lessons.forEach { lesson ->
            val keyId = lesson.keyId.orEmpty()
            // The rows name their lesson by its key, as their readers look it up (findLessonById, the lesson sheet, the
            // lesson screen's result in findNextUnitPosition).
            val lessonId = keyId
            val lessonNumber = selectedIndex + block + 1
            when (lesson.type) {
                // A conversation is a talk card beside the lessons (HomeLearningFragment.onTalkClick opens its lesson).
                "conversation" -> {
                    rows += LanmelixLesson(lessonNumber, widthSize * 2, lessonId, keyId, lesson.lessonName.orEmpty(), block)
                    return@forEach
                }
                // A test is the test card over the lessons it covers: their ids for its questions (test/testByIdsLesson,
                // TEST_OUT_IDS), their keys for the lessons a pass completes (TEST_OUT_KEY_IDS), their numbers for its
                // state, their idCountLessons joined and the last one.
                "test" -> {
                    if (covered.isNotEmpty()) rows += TestInfo(
                        lessonId, covered.first().lessonNumber, covered.last().lessonNumber, widthSize * 2, block,
                        covered.map { it.id }, covered.map { it.keyId }, covered.joinToString("") { it.idCountLesson.toString() },
                        covered.last().idCountLesson,
                    )
                    covered.clear()
                    return@forEach
                }
            }
            rows += LessonHeader(
                lessonId, lessonNumber, keyId, lesson.idCountLesson ?: 0, lesson.lessonName.orEmpty(), block,
                lesson.type.orEmpty(), lesson.unitsCount ?: 0, lesson.tagFree ?: 0, 0, lesson.language.orEmpty(),
                lesson.version ?: 0, lesson.lock,
            )
            covered += rows.last() as LessonHeader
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
            block++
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
