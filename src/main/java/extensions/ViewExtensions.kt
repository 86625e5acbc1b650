package extensions

import android.view.View

/** Visibility shorthands for views. */
fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE when the condition holds, otherwise GONE. */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible() = setVisible()

fun View.gone() = setGone()

fun View.visibleOrGone(visible: Boolean) = setVisibleOrGone(visible)
