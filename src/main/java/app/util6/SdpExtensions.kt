package app.util6

import android.content.Context

/** [DataUtils]'s sdp conversion, usable as a top-level extension. */
fun Int.sdpToPixels(context: Context?): Float = DataUtils.sdpToPixels(this, context)
