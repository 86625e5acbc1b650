package viewutil

import android.util.TypedValue
import android.widget.TextView

/** Sets [view]'s text size to [sizePx] pixels. */
fun applyPixelSize(view: TextView, sizePx: Int) {
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx.toFloat())
}
