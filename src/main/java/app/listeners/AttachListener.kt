package app.listeners

import android.view.View
import answer.ui.UnitViewHolder

/** Kind 3: stops a unit row's countdown when the row leaves the window, so no timer ticks into a recycled row. */
class AttachListener(
    private val target: Any,
    private val kind: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            3 -> {
                val holder = target as UnitViewHolder
                holder.timer?.cancel()
                holder.timer = null
            }
        }
    }
}
