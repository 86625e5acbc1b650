package app.util

import android.content.Context
import android.util.TypedValue

/** This many dp in pixels for the context's display density, e.g. 10 dp at density 3 gives 30f. */
fun Int.dpToPixels(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)
