package app.handlers

import D3.O3_2
import D3.O8_2
import D3.V4_2
import H.e_2
import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Moved from [MultiCallbackAdapter] (app.handlers): Chartboost's default ad-container listener (onAdClosed b, onAdRewarded d, onRequestOrientation c, onAdImpression e, the container's click a() and URL opening a(intent)), library code that R8 merged into
 * MultiCallbackAdapter with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class DefaultAdContainerListener(
    @JvmField val target: Any?,
    @JvmField val type: Int
) {

    fun b() {
        O8_2.c("DefaultAdContainerListener: onAdClosed called. This is unexpected for the current ad type.", null)
    }

    fun d() {
        O8_2.c("DefaultAdContainerListener: onAdRewarded called. This is unexpected for the current ad type.", null)
    }

    fun c(request: V4_2) {
        O8_2.c(
            "DefaultAdContainerListener: onRequestOrientation called with $request. Ignoring as this ad type may not support or expect orientation changes.",
            null
        )
    }

    fun e() {
        O8_2.c("DefaultAdContainerListener: onAdImpression called. This is unexpected for the current ad type.", null)
    }


    fun a() {
        val container = target as O3_2
        val adCallbacks = container.c
        container.q().m()
        adCallbacks.e(de.c_2(1), null)
    }


    fun a(intent: String?) {
        val targetIntent = Intent(
            "android.intent.action.VIEW",
            Uri.parse(intent)
        )
        // Starting with NEW_TASK lets the launch work even if the context passed is not an
        // Activity.
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        K.e_2.startActivity(
            (this.target as O3_2).d.d().a,
            targetIntent,
            null
        )
    }
}
