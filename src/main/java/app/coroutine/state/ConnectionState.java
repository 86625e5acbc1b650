/*
 * Holds a session id and a call phase that starts at STARTED. markConnecting moves the phase to
 * CONNECT while holding the instance lock.
 */
package app.coroutine.state;

public final class ConnectionState {
    public final Long sessionId;
    public volatile CallPhase state;

    public ConnectionState(final Long sessionId) {
        this.sessionId = sessionId;
        this.state = CallPhase.STARTED;
    }

    public final synchronized void markConnecting() {
        this.state = CallPhase.CONNECT;
    }
}
