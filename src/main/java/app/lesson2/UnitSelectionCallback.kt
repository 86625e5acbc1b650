/*
 * Routes observed values to the picker fragment by caseIndex. A selected course or the fallback
 * list refreshes course levels, and unit and course lists go to their adapters with a scroll task
 * that runs after the commit. Two flags show or hide views. A chosen course key or sub-level
 * becomes a new CourseSelected, which is stored and reported only when the view model accepts it.
 */
package app.lesson2

import android.view.View
import app.course.model.CourseSelected
import app.course.model.SubLevelType
import app.course.model.CourseUnitItem
import app.course.selection.CourseCard

class UnitSelectionCallback(
    private val fragment: HomeLearningCoursePickerFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Clearing isInjected lets the next unit list scroll to its CURRENT unit again.
                val item = value as CourseSelected?
                fragment.isInjected = false
                fragment.updateCourseLevels()
            }

            1 -> {
                // The scroll task runs only after the adapter applies this list, so it searches
                // the new items.
                val item = value as List<CourseUnitItem>?
                fragment.unitAdapter?.submitList(item, ScrollToUnitTask(fragment, item, 0))
            }

            2 -> {
                val item = value as Boolean?
                fragment.binding!!.bar.visibility = if (item!!) View.VISIBLE else View.GONE
            }

            3 -> {
                val item = value as Boolean?
                fragment.binding!!.view5.visibility = if (item!!) View.VISIBLE else View.GONE
            }

            4 -> {
                val item = value as String
                val params = fragment.pickerViewModel.params
                var selected: CourseSelected? = null
                if (params != null) {
                    val studying = params.studying
                    val oc = fragment.pickerViewModel.studyingLiveData.value
                    // Picking the course already held in studyingLiveData changes nothing.
                    if (oc?.courseKeyId != item) {
                        val newCourse = params.courses.find { it.courseKeyId == item }
                        if (newCourse != null) {
                            // The saved sub-level is reused when the picked course is
                            // params.studying; otherwise the first level from buildLevels is
                            // taken, or null when buildLevels yields none.
                            val lvId = if (studying != null && studying.courseKeyId == item) {
                                studying.subLevelId
                            } else {
                                fragment.pickerViewModel.buildLevels(newCourse).firstOrNull()?.subLevelId
                            }
                            val sel = CourseSelected(item, lvId)
                            // The choice is stored and reported to the fragment only when
                            // selectStudying returns true.
                            if (fragment.pickerViewModel.selectStudying(sel)) {
                                fragment.pickerViewModel.currentStudying = sel
                                selected = sel
                            }
                        }
                    }
                }
                if (selected != null) {
                    fragment.onCourseSelected(selected)
                }
            }

            5 -> {
                val item = value as SubLevelType
                val pickerVM = fragment.pickerViewModel
                val oc = pickerVM.studyingLiveData.value
                var selected: CourseSelected? = null
                // A current course and a different sub-level are both required; the course key is
                // kept and only the level changes.
                if (oc != null && oc.subLevelId != item) {
                    val sel = CourseSelected(oc.courseKeyId, item)
                    if (pickerVM.selectStudying(sel)) {
                        pickerVM.currentStudying = sel
                        selected = sel
                    }
                }
                if (selected != null) {
                    fragment.onCourseSelected(selected)
                }
            }

            6 -> {
                val item = value as List<CourseCard>?
                fragment.courseAdapter?.submitList(item, ScrollToUnitTask(fragment, item, 1))
            }

            else -> {
                val item = value as List<*>?
                fragment.updateCourseLevels()
            }
        }
    }
}
