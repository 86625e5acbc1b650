package app.audio

/**
 * Level summary of one recording's 16-bit PCM: the largest absolute sample, the share of exact-zero
 * samples in percent, and the length of the leading zero run in milliseconds.
 */
data class PeakStats(
    val peak: Int,
    val silentPercent: Int,
    val headSilentMs: Int,
)
