package util

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt

/** A pixel length in whole pixels, rounded to the nearest. */
fun roundToPx(px: Float): Int = px.roundToInt()

/** Sets the distance between baselines to [px] pixels. */
fun TextView.setLineHeightPx(px: Int) = TextViewCompat.setLineHeight(this, px)
