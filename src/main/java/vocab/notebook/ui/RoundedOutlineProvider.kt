package vocab.notebook.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to its bounds with rounded corners of [radius] px. [kind] names the screen that
 * set it up; every kind draws the same rounded rectangle.
 */
class RoundedOutlineProvider @JvmOverloads constructor(
    val radius: Float,
    val kind: Int = 0,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
