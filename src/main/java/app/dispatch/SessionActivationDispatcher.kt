package app.dispatch

import network.ConnectivityMonitor
import repository.SessionRepository
import repository.StatusRepository
import session.ActivationUnavailableError
import session.MissingSessionIdError
import session.NoHostError
import session.OfflineError
import session.SessionKind
import syrevel.SessionRequest
import session.SessionResult
import session.SessionSnapshot
import app.reminder.Host
import session.Visibility

/**
 * Types 25/26 (the session-activation role: fetchWhenReady, processActivation, selectAndSaveReview) of the R8-merged app.dispatch.TaskDispatcher, moved here: nothing constructs types 25/26 and no Kotlin code calls these (only orphan continuations in app/session3 name them). The lines are as
 * they stood there.
 */
class SessionActivationDispatcher {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    constructor(repository: StatusRepository, connectivityMonitor: ConnectivityMonitor) { type = 25; first = repository; second = connectivityMonitor }

    constructor(repository: SessionRepository, connectivityMonitor: ConnectivityMonitor) { type = 26; first = repository; second = connectivityMonitor }

    suspend fun fetchWhenReady(): Result<Any?> {
        if (!(second as ConnectivityMonitor).isConnected()) return Result.failure(OfflineError)
        return (first as StatusRepository).fetch()
    }
    /**
     * The offline check comes first, so it wins over a disabled host. A REVIEW request on a
     * disabled host picks another host instead of failing.
     */
    suspend fun processActivation(request: SessionRequest, snapshot: SessionSnapshot, host: Host, s: String): Result<SessionResult> {
        if (!(second as ConnectivityMonitor).isConnected()) return Result.failure(OfflineError)
        if (request.kind == SessionKind.ACTIVATION && !host.enabled) return Result.failure(ActivationUnavailableError)
        if (request.kind == SessionKind.REVIEW && !host.enabled) return selectAndSaveReview(request, snapshot, s)
        return (first as SessionRepository).start(request, snapshot, host, s)
    }

     * The lowest priority value among enabled, idle, reachable and visible hosts wins, and on ties
     * the earlier host in the list wins. The saved copy gets the "local_review_" prefix, while
     * join uses the host's own id.
     */
    suspend fun selectAndSaveReview(request: SessionRequest, snapshot: SessionSnapshot, s: String): Result<SessionResult> {
        val repository = first as SessionRepository
        val best = snapshot.hosts
            .filter { it.host.enabled && !it.host.isBusy() && it.reachable && it.visibility == Visibility.SHOW }
            .minByOrNull { it.host.priority }
        val host = best?.host ?: return Result.failure(NoHostError(null))
        val started = repository.start(request, snapshot, host, s)
        if (started.isFailure) return started
        val session = started.getOrThrow()
        // By this point start has already succeeded on the host, even though this returns a
        // failure.
        val hostSessionId = session.sessionId ?: return Result.failure(MissingSessionIdError)
        repository.join(hostSessionId)
        val withUniqueId = session.copy(sessionId = "local_review_$hostSessionId")
        repository.save(repository.currentUserId() as String, withUniqueId)
        return Result.success(withUniqueId)
    }
}
