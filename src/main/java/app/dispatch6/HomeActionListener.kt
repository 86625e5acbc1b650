package app.dispatch6

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.callbacks3.ActionCallback
import app.course.model.SubLevelType
import app.course.model.CoursePickResult
import app.course.model.CourseSelected
import app.iap.MessageCallback
import app.lesson2.HomeLearningCoursePickerFragment

/**
 * One class serves several callers. kind selects the branch in every callback, so an instance must
 * be registered only where its kind applies.
 */
class HomeActionListener(
    val fragment: HomeLearningFragment,
    val kind: Int
) : ActivityResultCallback<ActivityResult>,
    ActionCallback,
    MessageCallback,
    FragmentResultListener {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            3 -> {
                // A missing extra counts as false, so only an OK result that explicitly asks to
                // start learning opens the next unit.
                if (result.resultCode == Activity.RESULT_OK &&
                    result.data?.getBooleanExtra("extra_start_learning", false) == true
                ) {
                    fragment.openNextUnit()
                }
            }

            else -> {
                // Other kinds act only on result codes 1001 and 1002. Any other code is ignored.
                when (result.resultCode) {
                    1001 -> {
                        result.data?.let { data ->
                            val idUnit = data.getStringExtra("ID")
                            val numberUnit = data.getIntExtra("UNIT_ID", -1)
                            // -1 is the default when UNIT_ID is absent, so a missing id or unit
                            // number skips both the animation and the scroll.
                            if (idUnit != null && numberUnit != -1) {
                                // The flag is set even when there is no adapter or no next
                                // position is found.
                                fragment.unitCompleteAnimation = true
                                fragment.lessonAdapter?.let { adapter ->
                                    val target = adapter.findNextUnitPosition(numberUnit, idUnit)
                                    if (target != -1) {
                                        adapter.scrollToAndHighlight(target, 0)
                                    }
                                }
                            }
                        }
                    }

                    1002 -> {
                        fragment.mainActivity?.openPaywall()
                    }
                }
            }
        }
    }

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

    override fun execute() {
        when (kind) {
            5 -> {
                fragment.analytics.tracker.trackCoursePicker()
                val childFragmentManager = fragment.childFragmentManager
                // Showing after state is saved would throw, and an existing dialog under the same
                // tag means repeated taps would stack copies.
                if (!childFragmentManager.isStateSaved &&
                    childFragmentManager.findFragmentByTag(
                        "HomeLearningCoursePickerDialog"
                    ) == null
                ) {
                    HomeLearningCoursePickerFragment().show(
                        childFragmentManager,
                        "HomeLearningCoursePickerDialog"
                    )
                }
            }

            6 -> {
                fragment.analytics.tracker.trackHomeReturn()
                fragment.scrollToActiveUnit()
            }

            7 -> {
                fragment.analytics.tracker.trackUnitTap()
                fragment.scrollToCurrentUnit(isSmooth = true)
            }

            else -> {
                fragment.resetCourseSelection()
            }
        }
    }

    /**
     * The message is logged as the event name with no parameters.
     */
    override fun showMessage(message: String) {
        fragment.analytics.tracker.trackEventWithParams(message, null)
    }
}
