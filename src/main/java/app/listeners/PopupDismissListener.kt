package app.listeners

import android.widget.PopupWindow
import app.lesson2.HomeLearningCoursePickerFragment

/**
 * Dismiss listener of the course picker's sub level menu (the tree creates only kind 1, from
 * HomeLearningCoursePickerFragment.showPopupWindow): forgets the closed window, so the next tap on
 * the sub level picker opens a new menu.
 */
class PopupDismissListener(
    private val target: Any,
    private val kind: Int,
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val fragment = target as HomeLearningCoursePickerFragment
        fragment.popupWindow = null
    }
}
