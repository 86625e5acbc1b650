package app.ui.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.media.session.ShapeBackgrounds

/** Rounded rectangle backgrounds for quiz tiles and buttons. */
object ShapeBuilder {

    /**
     * Rectangle filled with backgroundColor, outlined with strokeWidth px of strokeColor when both
     * are given. cornerRadius rounds every corner unless a per-corner radius is given; corners
     * left out then stay square.
     */
    fun createStrokeRectangleShape(
        context: Context,
        backgroundColor: Int? = null,
        strokeColor: Int? = null,
        strokeWidth: Float? = null,
        cornerRadius: Float? = null,
        topStart: Float? = null,
        topEnd: Float? = null,
        bottomStart: Float? = null,
        bottomEnd: Float? = null,
    ): Drawable {
        val rtl = context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
        return ShapeBackgrounds.rectangle(
            context,
            fillColor = backgroundColor,
            strokeColor = strokeColor,
            strokeWidth = strokeWidth,
            cornerRadius = cornerRadius,
            topLeftRadius = if (rtl) topEnd else topStart,
            topRightRadius = if (rtl) topStart else topEnd,
            bottomLeftRadius = if (rtl) bottomEnd else bottomStart,
            bottomRightRadius = if (rtl) bottomStart else bottomEnd,
        )
    }
}
