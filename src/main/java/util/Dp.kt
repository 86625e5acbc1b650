package util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** This many dp in pixels for the context's display density (the system's when context is null). */
fun Int.dp(context: Context?): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        (context?.resources ?: Resources.getSystem()).displayMetrics,
    )
