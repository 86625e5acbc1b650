package views

import android.view.View

/** Told, once a showcase's custom view is laid out, where its target stands (window pixels). */
interface LayoutChangeCallback {
    fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int)
}
