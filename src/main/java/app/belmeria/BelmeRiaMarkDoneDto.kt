/*
 * Gson model of a mark-done outcome: applied flag, lesson id, mode and skip reason, each null when
 * absent.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaMarkDoneDto(
    @SerializedName("applied") val applied: Boolean? = null,
    @SerializedName("lesson_id") val lessonId: String? = null,
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("skip_reason") val skipReason: String? = null,
)
