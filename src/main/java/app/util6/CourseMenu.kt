package app.util6

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.course.model.SubLevelType
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView

/**
 * Opens the course picker's sub level menu under [anchor]: one row per level (a level without an
 * id is left out), the [selected] one highlighted, each drawn like the picker's own sub level view.
 * Tapping a row closes the menu and passes the row's level to [onPick]. Returns the shown window.
 */
fun DataStore.showCourseMenu(
    anchor: View,
    levels: List<SubLevelType?>,
    selected: SubLevelType?,
    onPick: (Any?) -> Unit,
): PopupWindow {
    val context = anchor.context
    val items = levels.filterNotNull()
    // The bars of every row are drawn against the highest level the course offers.
    val maxLevel = items.maxOrNull() ?: SubLevelType.ALPHABET
    val content = LinearLayout(context)
    content.orientation = LinearLayout.VERTICAL
    val window = PopupWindow(content, anchor.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    for (level in items) {
        val row = HomeLearningCourseSubLevelView(context, null)
        row.applyLayout(anchor.width, 0, false)
        row.setSubLevelType(level)
        row.updateStyle(level == selected, maxLevel)
        row.onClickListener = {
            window.dismiss()
            onPick(level)
        }
        content.addView(row)
    }
    // A tap outside the menu closes it.
    window.isOutsideTouchable = true
    window.showAsDropDown(anchor)
    return window
}
