package app.belmeria

import com.google.gson.annotations.SerializedName
import syrevel.ReminderMemo
import syrevel.ReminderSnapshot

data class BelmeRiaReminderMemoDto(
    @SerializedName("anchor_day")
    val anchorDay: String? = null,
    @SerializedName("today_remaining")
    val todayRemaining: Int? = null,
    @SerializedName("next_due_day")
    val nextDueDay: String? = null,
    @SerializedName("forecast")
    val forecast: Map<String, Int>? = null,
    @SerializedName("taken_at_ms")
    val takenAtMs: Long? = null,
    @SerializedName("last_sent_day")
    val lastSentDay: String? = null,
    @SerializedName("user_enabled")
    val userEnabled: Boolean? = null,
) {
    /**
     * A missing user_enabled maps to true, and lastSentDay passes through as-is.
     */
    fun toDomain(): ReminderMemo = ReminderMemo(
        snapshot = anchorDay?.let {
            // This branch runs only when anchorDay is non-null. For example, an absent anchor_day
            // gives snapshot = null even when a forecast is sent. Inside the snapshot, a missing
            // takenAtMs becomes 0L, while the other fields stay nullable.
            ReminderSnapshot(
                anchorDay = it,
                todayRemaining = todayRemaining,
                nextDueDay = nextDueDay,
                forecast = forecast,
                takenAtMs = takenAtMs ?: 0L,
            )
        },
        lastSentDay = lastSentDay,
        userEnabled = userEnabled ?: true,
    )
}
