package com.belmevex.heyjapan.utils.helper

import android.content.Context

/**
 * A card background of the color resource [colorRes] with only its top corners rounded by
 * [radius] pixels, and no border.
 */
fun drawableCardCornerRadiusTopNoColor(context: Context, colorRes: Int, radius: Float) =
    DrawableUtils.createCornerDrawableRes(
        context,
        colorRes,
        floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
    )
