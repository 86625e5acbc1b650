package app.coroutine.state

/** Phase an HTTP call has reached, tracked to tell which phase timed out. */
enum class CallPhase {
    STARTED,
    CONNECT,
    WAIT,
    QUEUED,
    READ
}
