package com.belmevex.heyjapan.utils.helper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat

/** Builds the plain shape backgrounds that the themed main screen paints in code. */
object DrawableUtils {

    /** A rectangle of [color] whose corners are rounded by [radiusDp] dp. */
    @JvmStatic
    fun createRoundedDrawable(context: Context, color: Int, radiusDp: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        drawable.cornerRadius = radiusDp * context.resources.displayMetrics.density
        return drawable
    }

    /**
     * A rectangle of [color] with a one-pixel border of [strokeColor], its corners (top left, top
     * right, bottom right, bottom left) rounded by the given pixel radii.
     */
    @JvmStatic
    fun createStrokeDrawable(color: Int, strokeColor: Int, topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): GradientDrawable {
        val drawable = createCornerDrawable(
            floatArrayOf(
                topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
                bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
            ),
            color
        )
        drawable.setStroke(1, strokeColor)
        return drawable
    }

    /** A rectangle of [color] with the eight corner radii of [radii] (as GradientDrawable.setCornerRadii). */
    @JvmStatic
    fun createCornerDrawable(radii: FloatArray, color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = radii
        drawable.setColor(color)
        return drawable
    }

    /** As [createCornerDrawable], with the color read from the color resource [colorRes]. */
    @JvmStatic
    fun createCornerDrawableRes(context: Context, colorRes: Int, radii: FloatArray): GradientDrawable =
        createCornerDrawable(radii, ContextCompat.getColor(context, colorRes))

    /** An oval of the color resource [colorRes]. */
    @JvmStatic
    fun createOvalDrawable(colorRes: Int, context: Context): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(ContextCompat.getColor(context, colorRes))
        return drawable
    }
}
