package drawable

import android.content.Context
import android.graphics.drawable.GradientDrawable

/** Plain shape backgrounds painted in code by the theory screens. */
object DrawableFactory {

    /** A rectangle filled with [color] whose corners are rounded by [cornerRadius] pixels. */
    @JvmStatic
    fun createRoundedDrawable(context: Context, color: Int, cornerRadius: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        drawable.cornerRadius = cornerRadius.toFloat()
        return drawable
    }
}
