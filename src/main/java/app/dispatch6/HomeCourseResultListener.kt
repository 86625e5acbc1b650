package app.dispatch6

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.course.model.SubLevelType
import app.course.model.CoursePickResult
import app.course.model.CourseSelected

/**
 * Moved from app.dispatch6.HomeActionListener onFragmentResult and its FragmentResultListener supertype (kinds 0, 1, 2 and else): the paywall-or-ads
 * result and the course-picker results of another home version. The only creations of this HomeActionListener in the tree are
 * HomeLearningFragment's HomeActionListener(this, 3) and (this, 0), registered as activity-result callbacks; nothing registers it as a
 * fragment-result listener, and the fragment has no selectCourse/openNextUnit/courseUnitSource.markRewardedUnlock.
 */
class HomeCourseResultListener(
    val fragment: HomeLearningFragment,
    val kind: Int
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                val navigate =
                    result.getInt("paywall_ads_or_upgrade_value", -1)
                // 1 opens the paywall, 2 unlocks and opens the pending unit. Any other value,
                // including a missing one (-1), just drops the pending unit.
                if (navigate == 1) {
                    fragment.pendingLessonId = null
                    fragment.mainActivity?.openPaywall()
                } else if (navigate == 2) {
                    val courseKey = (fragment.courseViewModel.lessonDetail.value
                        ?.courseKeyId)
                    if (!courseKey.isNullOrEmpty()) {
                        // The unlock is recorded before the lesson opens, and only for a non-empty
                        // course key.
                        fragment.courseViewModel.courseUnitSource.markRewardedUnlock(
                            courseKey
                        )
                    }
                    fragment.pendingLessonId?.let { key ->
                        fragment.openLesson(
                            lessonId = key,
                            determineCta = fragment.pendingUnitState,
                            requesterId = fragment.pendingNonRequireFirst,
                            itemPosition = fragment.pendingUnitNumber,
                            lessonOrder = fragment.pendingUnitId,
                            lessonType = fragment.pendingLessonType
                        )
                    }
                    // Cleared on every path so a later result cannot reopen the same unit.
                    fragment.pendingLessonId = null
                } else {
                    fragment.pendingLessonId = null
                }
            }

            1 -> {
                // A missing course_key_id ignores the result. An unknown level name gives a null
                // level instead of failing.
                val selection = result.getString("course_key_id")?.let { courseKey ->
                    val level = result.getString("sub_level")?.let { name ->
                        SubLevelType.entries.firstOrNull { it.name == name }
                    }
                    CourseSelected(courseKey, level)
                }
                if (selection != null) {
                    // A plain course choice drops any lesson remembered from an earlier pick.
                    fragment.pendingLessonKey = null
                    fragment.selectCourse(selection.courseKeyId ?: "", selection.subLevelId)
                }
            }

            2 -> {
                // Both keys are required. change_course is false when absent.
                val pick = result.getString("course_key_id")?.let { courseKey ->
                    result.getString("lesson_key_id")?.let { lessonKey ->
                        val level = result.getString("sub_level")?.let { name ->
                            SubLevelType.entries.firstOrNull { it.name == name }
                        }
                        CoursePickResult(courseKey, level, lessonKey, result.getBoolean("change_course"))
                    }
                }
                if (pick != null) {
                    if (pick.changeCourse) {
                        // Stored before selectCourse so the key is already in place when that call
                        // runs.
                        fragment.pendingLessonKey = pick.lessonKeyId
                        fragment.selectCourse(pick.courseKeyId, pick.subLevelId)
                    } else if (!fragment.scrollToLesson(pick.lessonKeyId)) {
                        // Lesson not in the list yet: remember it for later
                        fragment.pendingLessonKey = pick.lessonKeyId
                    }
                }
            }

            else -> {
                // The reset runs whether or not go_to_lesson is set.
                fragment.practiceViewModel.reset()
                if (result.getBoolean("go_to_lesson", false)) {
                    fragment.openNextUnit()
                }
            }
        }
    }
}
