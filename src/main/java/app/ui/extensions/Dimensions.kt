package app.ui.extensions

import android.content.Context
import util.dp as dpToPx

/** This many dp in pixels for the context's display density; same as util.dp. */
fun Int.dp(context: Context?): Float = dpToPx(context)
