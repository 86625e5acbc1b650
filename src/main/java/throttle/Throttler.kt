package throttle

/** Throttles to one pass per [intervalMs] (AlphabetDataSource kind 6 builds one of 500 ms). */
class Throttler(
    @JvmField val intervalMs: Long,
) {
    private var lastPassAt = 0L

    /** True for the first call and then once [intervalMs] has gone by since the last pass. */
    @Synchronized
    fun tryAcquire(): Boolean {
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastPassAt != 0L && now - lastPassAt < intervalMs) return false
        lastPassAt = now
        return true
    }
}
