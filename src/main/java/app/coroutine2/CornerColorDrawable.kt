package app.coroutine2

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/** [drawable] over a fill of [color], so the corners its shape leaves open show the sheet colour. */
class CornerColorDrawable(color: Int, drawable: Drawable) : LayerDrawable(arrayOf(ColorDrawable(color), drawable))
