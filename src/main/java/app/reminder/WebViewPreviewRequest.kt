package app.reminder

import app.dispatch.MultiDelegate
import java.util.UUID
import kotlin.coroutines.Continuation
import syrevel.SetWordsResult

/**
 * One send of the notebook dev tools (DevViewModel.sendAction): [request] goes to the server
 * through the dev-state sender of [source] (its dev tools' role), under a client record id of its
 * own. [email] and [coroutineMode] are what the view model passes as null: the send acts on the
 * signed-in account and completes no caller continuation.
 */
class WebViewPreviewRequest<T>(
    val source: MultiDelegate,
    val email: String?,
    val request: SetWordsResult,
    val coroutineMode: Continuation<T>?,
) {
    /**
     * Sends [request]; the result holds the server's answer or the failure the sender mapped
     * (DevToolForbidden, DevToolDisabled or the request's own error).
     */
    suspend fun runForDev(): Result<Any> {
        val send = checkNotNull(source.devStateSend) { "MultiDelegate: no dev-state sender in this role" }
        // A new id on every send, so each request carries its own client record id.
        return send(request, UUID.randomUUID().toString())
    }
}
