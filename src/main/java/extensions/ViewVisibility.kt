package extensions

import android.view.View

/** Static visibility helpers: show makes a view VISIBLE, hide makes it GONE. */
object ViewVisibility {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
