package textstyle

import android.widget.TextView

/** Text styling helpers for views styled in code. */
object TextViewUtils {
    /** Adds [spacingPx] of extra space between the lines of [view], keeping the line height multiplier at 1. */
    @JvmStatic
    fun applySpacing(view: TextView, spacingPx: Int) {
        view.setLineSpacing(spacingPx.toFloat(), 1f)
    }
}
