package android.support.v4.media.session

import android.content.Context
import android.graphics.drawable.Drawable

/** A rectangle filled with [backgroundColor] (a color value) with [cornerRadius] px corners; see [a_2.c0]. */
fun Context.drawableFrom(backgroundColor: Int, cornerRadius: Float): Drawable =
    a_2.c0(this, fillColor = backgroundColor, cornerRadius = cornerRadius)
