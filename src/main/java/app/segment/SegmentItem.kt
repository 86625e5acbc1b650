/*
 * Pairs a segment's TextView with whether that segment is enabled.
 */
package app.segment

import android.widget.TextView

data class SegmentItem(
    val textView: TextView,
    val enabled: Boolean
)
