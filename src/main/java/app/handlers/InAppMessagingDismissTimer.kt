package app.handlers

import A2.t
import Qg.d_2
import Vg.C_2
import Vg.E_2
import android.app.Activity
import aq.f_2
import bp.l

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): Firebase In-App Messaging's auto-dismiss timer callback (onFinish), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class InAppMessagingDismissTimer(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun onFinish() {
        val t = this.target as Xg.d_2
        val popupLayout: Xg.f_2 = t.i
        // The popup is told AUTO only when both k and l are set. Both are cleared after
        // c(activity) either way, so a later call finds no popup.
        if (popupLayout.k != null) {
            val popup: E_2? = popupLayout.l
            if (popup !== null) {
                val dismissType = C_2.AUTO
                (popup as F0.f_2).i(dismissType)
            }
        }
        val activity: Activity = t.g
        Zg.d_2.a("Dismissing fiam")
        popupLayout.c(activity)
        popupLayout.k = null
        popupLayout.l = null
    }
}
