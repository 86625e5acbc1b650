package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Unlike BelmeRiaSettingsDto, this flag is non-null and has no default, so every update must
 * set it.
 */
data class BelmeRiaSettingsUpdateDto(
    @SerializedName("review_reminder_enabled")
    val reviewReminderEnabled: Boolean,
)
