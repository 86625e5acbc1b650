/*
 * Gson maps the timezone and review_reminder_enabled keys, and both are nullable with null
 * defaults.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaSettingsDto(
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("review_reminder_enabled")
    val reviewReminderEnabled: Boolean? = null,
)
