/*
 * Immutable countdown timer in which pause and resume return updated copies. Accumulated pause
 * time and penalties both reduce the remaining time.
 */
package syrevel

data class BelmeRiaGameTimer(
  val totalMs: Long,
  val startedAtMs: Long,
  val pausedAtMs: Long?,
  val pausedTotalMs: Long,
  val penaltyMs: Long,
) {

  fun pause(now: Long): BelmeRiaGameTimer {
    // Pausing twice keeps the first pause instant.
    if (pausedAtMs != null) return this
    return copy(pausedAtMs = now)
  }

  fun resume(now: Long): BelmeRiaGameTimer {
    if (pausedAtMs == null) return this
    val delta = (now - pausedAtMs).coerceAtLeast(0)
    return copy(pausedAtMs = null, pausedTotalMs = pausedTotalMs + delta)
  }

  fun getRemainingMs(now: Long): Long {
    // While paused, elapsed time is measured only up to the pause instant, so the countdown stays
    // frozen.
    val end = pausedAtMs ?: now
    val elapsed = (end - startedAtMs - pausedTotalMs).coerceAtLeast(0)
    // Example: total 60000, started 1000, paused 5000, penalty 2000, now 20000 gives elapsed 14000
    // and remaining 44000, clamped to 0..totalMs.
    return (totalMs - elapsed - penaltyMs).coerceIn(0L, totalMs)
  }
}
