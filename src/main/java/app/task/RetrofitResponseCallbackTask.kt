package app.task

import app.callback.CallbackForwarder
import app.http.CallbackCall
import app.http.HttpResponse
import app.http.ResultCallback
import java.io.IOException

/**
 * Moved from [TaskRunnable] kind 25 (nothing in the tree creates it): Retrofit's executor callback: response to the callback, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class RetrofitResponseCallbackTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            25 ->  {
                val httpcallhandler: CallbackForwarder = this.target as CallbackForwarder
                val refreshAccessToken: ResultCallback = (this.argument as ResultCallback)
                val call: HttpResponse? = (this.extra as HttpResponse?)
                val callbackCall: CallbackCall = httpcallhandler.call as CallbackCall
                // A cancelled call reports an IOException even if a response arrived, so
                // onResponse never runs after cancellation.
                if (callbackCall.delegate.isCanceled()) {
                    refreshAccessToken.onFailure(callbackCall, IOException("Canceled"))
                } else {
                    refreshAccessToken.onResponse(callbackCall, call)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
