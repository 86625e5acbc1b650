/*
 * Clips a view to a rounded rectangle. Shape 0 uses half the shorter side as the radius, so a
 * 120×48 view gets 24, a pill. Any other value uses a fixed 10 sdp radius converted to pixels.
 */
package app.dialog

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util6.DataUtils
import kotlin.math.min

public class OutlineProvider(
    private val shape: Int
) : ViewOutlineProvider() {
    override fun getOutline(
        view: View,
        outline: Outline
    ) = when (shape) {
        floatingButtonShape -> {
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                min(
                    view.width,
                    view.height
                ) / 2.0f
            )
        }

        else -> {
            val radius = DataUtils.sdpToPixels(10, view.context)
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                radius
            )
        }
    }

    private companion object {
        private val floatingButtonShape = 0
    }
}
