package throttle

/** Throttles to one pass per [intervalMs] (AlphabetDataSource kind 6 builds one of 500 ms). */
class Throttler(
    @JvmField val intervalMs: Long,
)
