/*
 * Gson shape holding two nullable practice counts: first-try correct and need more.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaPracticeSummaryDto(
    @SerializedName("first_try_correct_count") val firstTryCorrectCount: Int?,
    @SerializedName("need_more_count") val needMoreCount: Int?,
)
