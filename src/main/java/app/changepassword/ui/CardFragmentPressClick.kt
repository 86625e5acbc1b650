package app.changepassword.ui

import android.view.View
import app.dispatch12.DebugGroup
import app.events.persistence.ContentMappers
import app.ui.screens.CardFragment

/**
 * Moved from DispatchClickListener kind 21: the CardFragment card's press, a press-scale then DebugGroup
 * kind 13. Nothing in the tree creates DispatchClickListener with 21 (its only creator, CardFragment, is
 * never constructed). The lines are as they stood there.
 */
class CardFragmentPressClick(
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
                with(target as CardFragment) {
                    ContentMappers.animatePressScale(v, DebugGroup(this, 13), 0.98f)
                }
    }
}
