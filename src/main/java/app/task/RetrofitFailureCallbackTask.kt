package app.task

import app.callback.CallbackForwarder
import app.http.CallbackCall
import app.http.ResultCallback

/**
 * Moved from [TaskRunnable] kind 26 (nothing in the tree creates it): Retrofit's executor callback: failure to the callback, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class RetrofitFailureCallbackTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            26 ->  {
                val httpcallhandler: CallbackForwarder = this.target as CallbackForwarder
                val refreshAccessToken: ResultCallback = this.argument as ResultCallback
                val failure: Throwable? = this.extra as Throwable?
                refreshAccessToken.onFailure(httpcallhandler.call as CallbackCall, failure);
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
