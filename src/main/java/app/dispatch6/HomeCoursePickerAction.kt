package app.dispatch6

import app.callbacks3.ActionCallback
import app.lesson2.HomeLearningCoursePickerFragment

/**
 * Moved from app.dispatch6.HomeActionListener execute and its ActionCallback supertype (kinds 5, 6, 7 and else): course picker, return-home and
 * unit-tap header actions of another home version; nothing creates those kinds (only kind 3 is created), and the tracker
 * and fragment members they call are in no file.
 */
class HomeCoursePickerAction(
    val fragment: HomeLearningFragment,
    val kind: Int
) : ActionCallback {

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
}
