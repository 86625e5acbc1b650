package android.support.v4.media.session

import android.content.Context
import android.graphics.drawable.Drawable

/** A rectangle filled with [backgroundColor] (a color value) with [cornerRadius] px corners; see [ShapeBackgrounds.rectangle]. */
fun Context.drawableFrom(backgroundColor: Int, cornerRadius: Float): Drawable =
    ShapeBackgrounds.rectangle(this, fillColor = backgroundColor, cornerRadius = cornerRadius)
