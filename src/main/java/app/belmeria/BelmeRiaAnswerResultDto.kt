/*
 * Gson maps each snake_case JSON key onto a camelCase property through its SerializedName. Every
 * property is nullable and defaults to null, so a key missing from the payload reads as null
 * instead of failing, and callers must check each flag. The today key is read into a nested
 * BelmeRiaTodayDto.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaAnswerResultDto(
    @SerializedName("accepted")
    val accepted: Boolean? = null,
    @SerializedName("duplicate")
    val duplicate: Boolean? = null,
    @SerializedName("result_final")
    val resultFinal: Boolean? = null,
    @SerializedName("needs_retry")
    val needsRetry: Boolean? = null,
    @SerializedName("srs_applied")
    val srsApplied: Boolean? = null,
    @SerializedName("srs_skip_reason")
    val srsSkipReason: String? = null,
    @SerializedName("label_changed")
    val labelChanged: Boolean? = null,
    @SerializedName("new_label")
    val newLabel: String? = null,
    @SerializedName("feedback_key")
    val feedbackKey: String? = null,
    @SerializedName("exp_gained")
    val expGained: Int? = null,
    @SerializedName("today")
    val today: BelmeRiaTodayDto? = null,
    @SerializedName("server_time")
    val serverTime: String? = null,
)
