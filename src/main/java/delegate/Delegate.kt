package delegate

/**
 * Receives an error report: a message (a URL or a log tag) and the failure behind it. Written from
 * its implementer DelegateHolder (which forwards it to its LogRouter) and the callers that report
 * download failures through it (TaskRunnable kinds 17 and 18).
 */
interface Delegate {
    fun error(message: String?, throwable: Throwable?)
}
