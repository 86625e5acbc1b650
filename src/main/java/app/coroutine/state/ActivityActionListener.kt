/*
 * Turns call callbacks into updates of one shared ConnectionState: a, c, e, f and h delegate to
 * markConnecting, while b and g set WAIT and READ outright under a lock on the tracker. The
 * companion also exposes one ReportTaskContinuation built with maxAttempts of 5, shared by every
 * instance.
 */
package app.coroutine.state

import app.firebaseid.ReportTaskContinuation
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Call event listener that records the phase a call has reached in the given tracker.
 */
class ActivityActionListener(
    private val callTracker: ConnectionState
) : tp.t() {

    companion object {
        val connectionPool = ReportTaskContinuation(maxAttempts = 5)
    }

    override fun a(call: tp.j_2, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        callTracker.markConnecting()
    }

    override fun b(call: tp.j_2, connection: xp.n_2) {
        synchronized(callTracker) {
            callTracker.state = CallPhase.WAIT
        }
    }

    override fun c(call: xp.m, dispatcher: tp.q_2) {
        callTracker.markConnecting()
    }

    override fun d(call: xp.m, dispatcher: tp.q_2) {
        synchronized(callTracker) {
            // Only STARTED moves to QUEUED, and any other phase is left as it is; the check and
            // the write happen under the same lock, so no other write can land between them.
            if (callTracker.state == CallPhase.STARTED) {
                callTracker.state = CallPhase.QUEUED
            }
        }
    }

    override fun e(call: xp.m, text: String?) {
        callTracker.markConnecting()
    }

    override fun f(call: xp.m, url: tp.x_2) {
        callTracker.markConnecting()
    }

    override fun g(call: tp.j_2, text: tp.Q) {
        synchronized(callTracker) {
            callTracker.state = CallPhase.READ
        }
    }

    override fun h(call: tp.j_2) {
        callTracker.markConnecting()
    }

}
