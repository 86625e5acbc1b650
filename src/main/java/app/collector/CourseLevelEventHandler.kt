// Moved from EventCollector kind 8: nothing creates this kind's ShowCourseLessonInactive and ShowCourseLevelPicker events.
package app.collector

import android.widget.PopupWindow
import app.popup.CourseLevelPopup
import belmeria.NotebookToastEvent
import belmeria.ShowCourseLessonInactive
import belmeria.ShowCourseLevelPicker
import syrevel.CourseLevel
import vocab.notebook.dialog.ConfirmDialog
import vocab.notebook.ui.BelmeRiaCollectionFragment
import vocab.notebook.ui.LevelPopupDismissListener
import vocab.notebook.ui.LevelSelectListener
import vocab.notebook.ui.UnitListFragment

/**
 * Two branches of EventCollector kind 8 (the course detail screen's UnitListFragment events): the inactive-lesson
 * notice and the course level picker. Nothing in the tree creates ShowCourseLessonInactive or ShowCourseLevelPicker
 * (the view model sends only ShowCourseLessonEmpty), and the branches need members of another version (BoundAction,
 * CourseLevelPopup, the level listeners, the binding's levelAnchor). The lines stand as they stood in the first
 * commit; the fragment and event are the handler's parameters.
 */
class CourseLevelEventHandler(val target: Any?) {
    fun handleUiEvent(value: Any?) {
        val event = value as NotebookToastEvent
        val fragment = target as UnitListFragment
        if (event is ShowCourseLessonInactive) {
            val lessonId = event.lessonId
            // Any open dialog is dismissed first, so the fragment holds at most one in
            // activeDialog.
            fragment.dialog?.dismiss()
            val context = fragment.requireContext()
            val dialog = ConfirmDialog(context, 2131954910, 2131954911, BoundAction(4, fragment, lessonId))
            dialog.show()
            fragment.dialog = dialog
        } else if (event is ShowCourseLevelPicker) {
            val binding = fragment.binding
            if (binding != null) {
                val popup = fragment.popupWindow
                // A level picker that is already showing is not opened a second time.
                if (popup == null || !popup.isShowing) {
                    val anchor = binding.levelAnchor
                    val options = event.options
                    val levels = ArrayList<CourseLevel>()
                    for (option in options) {
                        // Options whose level does not map to a CourseLevel are left out of the
                        // popup.
                        val level = BelmeRiaCollectionFragment.toCourseLevel(option.level)
                        if (level != null) {
                            levels.add(level)
                        }
                    }
                    var window: PopupWindow? = null
                    val created = CourseLevelPopup.show(
                        anchor,
                        levels,
                        BelmeRiaCollectionFragment.toCourseLevel(event.selected),
                        LevelSelectListener(fragment, 1)
                    )
                    // When show returns null, levelPopup is reset to null, so a later event can
                    // try again.
                    if (created != null) {
                        created.setOnDismissListener(LevelPopupDismissListener(fragment, 0))
                        window = created
                    }
                    fragment.popupWindow = window
                }
            }
        }
    }
}
