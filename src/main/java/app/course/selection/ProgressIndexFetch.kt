package app.course.selection

import app.course.model.Course
import app.course.model.ScriptMode
import app.io.pipeline.LessonCacheManager

/** Looks up the active lessons for [byCourse], resolves the matching index via
 *  [findMatchingValue] and publishes it to the view model's score state. A value of
 *  1000 also calls [LessonHomeViewModel.markCompleted] with 1. */
internal class ProgressIndexFetch(
    private val externalExtra: Boolean,
    private val byCourse: List<String>?,
    private val baseExtra: Int,
    private val vm: LessonHomeViewModel,
    private val sortedCards: List<Course>,
    private val cachedProgress: Map<String, Int>?,
) {
    suspend fun fetch() {
        // Fetch only when enabled and there are ids to look up.
        val user = if (externalExtra && !byCourse.isNullOrEmpty())
            (vm.achievementStore.repository as LessonCacheManager).remote.findActiveLessons(byCourse)
        else null
        // user is non-null only when externalExtra is set, and a null match falls back to
        // baseExtra.
        val id = if (externalExtra && user != null) {
            val kata = vm.kanaType.value == ScriptMode.KATAKANA
            app.ui4.AppHelpers.findMatchingValue(user.lessonId, sortedCards, cachedProgress, kata)
        } else null
        // Use the fetched index when available; fall back to baseExtra otherwise.
        val extra = id ?: baseExtra
        vm.score.value = extra
        // The value is read back after the assignment; exactly 1000 triggers markCompleted(1).
        vm.score.value?.let { if(it == 1000) { vm.markCompleted(1) } }
    }
}
