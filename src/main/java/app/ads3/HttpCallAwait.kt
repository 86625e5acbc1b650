package app.ads3

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import http.HttpClient
import http.HttpRequest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Moved from [CommonUtils2] (app.ads3): awaitCall, an HTTP client library's suspending await of a call through its internal ContinuationCallback; library code that R8 merged into CommonUtils2 with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class HttpCallAwait {
    companion object {
        // Cancellation is registered before the call is enqueued, so cancelling the coroutine at
        // any point also cancels the HTTP call.
        @JvmStatic
        suspend fun awaitCall(httpClient: HttpClient, httpRequest: HttpRequest): Any? =
            suspendCancellableCoroutine { continuation ->
                val call = httpClient.newCall(httpRequest)
                continuation.invokeOnCancellation { call.cancel() }
                FirebasePerfOkHttpClient.enqueue(call, ContinuationCallback(continuation))
            }
    }
}
