package app.scroll

import androidx.core.widget.NestedScrollView

/** Told when a scroll view moves; the screens use it to show or hide parts that follow the scroll. */
interface OnTypeSelectedListener {
    fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int)
}
