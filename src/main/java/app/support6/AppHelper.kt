package app.support6

import android.view.View
import app.course.model.LabelProvider
import app.course.model.LessonHeader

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

    /** Shows [view] when [visible], else hides it (GONE). */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
