package app.coroutine4

import app.di.AppComponent2

/**
 * Kind "else" of the R8-merged app.coroutine4.ActionLambda, moved here because nothing in the tree creates it: logs "ult_promo_video_complete" through
 * AppComponent2.appDatabase.tracker (another version of the component; the tree's AppComponent2 has no appDatabase).
 * The lines are as they stood there.
 */
class UltPromoVideoCompleteLog(
    val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? = run {
        (target as AppComponent2).appDatabase.tracker.logEvent("ult_promo_video_complete", null)
        Unit
    }
}
