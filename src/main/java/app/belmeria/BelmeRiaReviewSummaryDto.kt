/*
 * Maps review totals from JSON by snake_case key: counts reviewed, newly mastered, needing sooner
 * review, left for today, and whether to continue.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaReviewSummaryDto(
    @SerializedName("reviewed_count") val reviewedCount: Int?,
    @SerializedName("newly_mastered_count") val newlyMasteredCount: Int?,
    @SerializedName("need_sooner_count") val needSoonerCount: Int?,
    @SerializedName("remaining_today") val remainingToday: Int?,
    @SerializedName("can_continue") val canContinue: Boolean?,
)
