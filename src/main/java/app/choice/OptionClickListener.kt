package app.choice

import android.view.View

/**
 * Click listener of a device row (kind 0: the row, kind 1: its button). Both kinds hand the clicked
 * view to the same row action.
 */
class OptionClickListener(
    private val action: (Any?) -> Any?,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
