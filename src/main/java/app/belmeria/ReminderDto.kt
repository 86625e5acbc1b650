package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * The "reminder" block of the notebook home: the next day with words due and the due counts by
 * day. Every field may be missing.
 */
data class ReminderDto(
    @SerializedName("next_due_day") val nextDueDay: String? = null,
    @SerializedName("forecast") val forecast: Map<String, Int>? = null,
)
