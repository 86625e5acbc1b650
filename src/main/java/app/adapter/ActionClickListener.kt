package app.adapter

import android.view.View

/**
 * Click listener of a flow layout's trailing action chip (DelegateHolder.populateFlowLayout): kind
 * 0 runs the chip's [action] on every tap.
 */
class ActionClickListener(
    val kind: Int,
    val action: () -> Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> action()
        }
    }
}
