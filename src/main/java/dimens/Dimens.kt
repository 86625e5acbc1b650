package dimens

import android.content.Context

/** This many dp in pixels for the context's display. */
fun Int.toPixels(context: Context): Float = this * context.resources.displayMetrics.density

/** dp in whole pixels, rounded. */
fun dpToPx(dp: Int, context: Context): Int = Math.round(dp.toPixels(context))
