/*
 * Handles a click by caseIndex: 0 dismisses the fragment, 1 shows its popup, and any other index
 * reloads the picker's selected course.
 */
package app.lesson2

import android.view.View

class ButtonClickListener(
    private val fragment: HomeLearningCoursePickerFragment,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                fragment.dismiss()
            }

            1 -> {
                fragment.showPopupWindow()
            }

            else -> {
                val pickerVM = fragment.pickerViewModel
                val earlierParam = pickerVM.params
                if (earlierParam != null) {
                    val selectedCourse = pickerVM.studyingLiveData.value
                    if (selectedCourse != null) {
                        // Loading happens only when params and a selection both exist and the
                        // selection's key matches a course in those params; otherwise the click
                        // does nothing.
                        val course = earlierParam.courses.find { it.courseKeyId == selectedCourse.courseKeyId }
                        if (course == null) return
                        pickerVM.launchLoad(earlierParam, course, selectedCourse)
                    }
                }
            }
        }
    }
}
