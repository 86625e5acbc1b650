package app.theory.adapters

import app.theory2.TheoryActivityHelper
import android.view.View

/**
 * Kind 0 (a theory word row's scroll to its text) of app.theory.adapters.DispatchClickListener, moved here: nothing constructs DispatchClickListener with kind 0, and TheoryActivityHelper has no scrollToTheorizeText. The lines are as they stood
 * there.
 */
class TheoryWordScrollClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int = 0,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as TheoryWordViewHolder
                holder.listener?.let { TheoryActivityHelper.scrollToTheorizeText(it, extra as String, data as String) }
            }
            else -> {}
        }
    }
}
