package app.animation3

import app.net.HttpCall
import app.net.HttpCallback
import app.net.HttpResponse
import kotlinx.coroutines.CancellableContinuation

/**
 * Moved from [LottieCacheHelper] (app.animation3): an HttpCallback resuming a CancellableContinuation<HttpResponse> (onResponse, onFailure), with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class HttpContinuationCallback : HttpCallback {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    /**
     * Both callbacks resume the same continuation, so only one of them may fire per call.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        @Suppress("UNCHECKED_CAST")
        (holder as CancellableContinuation<HttpResponse>).resumeWith(Result.success(response))
    }


    override fun onFailure(call: HttpCall, error: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (holder as CancellableContinuation<HttpResponse>).resumeWith(Result.failure(error))
    }
}
