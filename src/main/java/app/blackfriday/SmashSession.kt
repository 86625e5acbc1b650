package app.blackfriday

/**
 * Immutable state of one smash game session. [hits] counts smashes within the current step.
 */
data class SmashSession(
    val percent: Int,
    /** Smashes so far inside the current step. */
    val hits: Int,
    /** Timestamp (ms) of the first smash of the current step, or null before it. */
    val firstHitAtMs: Long?,
    /** Remaining time (ms) reported by [remainingMillis] while no first smash is recorded. */
    val remainingMs: Long?,
    /** True once the session is locked. */
    val locked: Boolean,
    /** True when the lock came from the step timer running out. */
    val timedOut: Boolean,
    /** Percent the session falls back to when its step timer runs out. */
    val maxPercent: Int,
    /** True when the step timer can lock the session. */
    val timed: Boolean,
) {
    /**
     * Milliseconds left in the current 5 s step window; before the first smash this is the preset
     * time, or the full window when there is none.
     */
    fun remainingMillis(now: Long): Long {
        // Before the first smash the 5,000 ms window has not started, so the preset time is
        // reported, or the full window if there is none.
        val firstHit = firstHitAtMs ?: return remainingMs ?: 5_000L
        // Clamped so a clock reading earlier than the first smash never reports more than 5,000 ms
        // left.
        val elapsed = (now - firstHit).coerceAtLeast(0L)
        // With the first smash at 1,000 and now at 4,500, 1,500 ms are left; from 6,000 on it
        // stays 0, which checkTimeout reads as expired.
        return (5_000L - elapsed).coerceAtLeast(0L)
    }

    /** A locked session takes no more smashes. */
    val finished: Boolean get() = locked

    /** Locks the session at [maxPercent] once the timer of a started step has run out. Idempotent. */
    fun checkTimeout(now: Long): SmashSession =
        if (timed && !locked && firstHitAtMs != null && remainingMillis(now) == 0L) {
            // A timeout replaces the reached percent with maxPercent, which is 80 by default.
            copy(locked = true, timedOut = true, percent = maxPercent)
        } else this

    companion object {
        val DEFAULT_RANGE = 4..7

        val DEFAULT = SmashSession(
            percent = 0,
            hits = 0,
            firstHitAtMs = null,
            remainingMs = null,
            locked = false,
            timedOut = false,
            maxPercent = 80,
            timed = true,
        )
    }
}
