/*
 * Immutable value holding a habit hour and minute, a pending day with its time, and four nullable
 * markers.
 */
package app.streak

data class StreakNotifyMemo(
    val habitHour: Int,
    val habitMinute: Int,
    val pendingDay: String?,
    val pendingHour: Int,
    val pendingMinute: Int,
    val lowBottleSentDay: String?,
    val winbackSentEpisode: String?,
    val streakZeroSince: String?,
    val lastPushDay: String?,
)
