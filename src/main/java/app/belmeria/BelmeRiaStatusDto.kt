/*
 * Holds status counts, today's data, group counts and due-today data parsed from JSON, all
 * nullable. A companion helper rebuilds an instance with new today and groups values.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaStatusDto(
    @SerializedName("learning_count") val learningCount: Int? = null,
    @SerializedName("mastered_count") val masteredCount: Int? = null,
    @SerializedName("total_words") val totalWords: Int? = null,
    @SerializedName("today") val today: BelmeRiaTodayDto? = null,
    @SerializedName("groups") val groups: List<BelmeRiaGroupCountDto>? = null,
    @SerializedName("due_today") val dueToday: BelmeRiaDueTodayDto? = null
) {
    companion object {
        /**
         * Returns a new instance that keeps base's three counts and dueToday but takes today and
         * groups as given. Passing null clears those two fields instead of keeping base's values.
         */
        fun copyWith(
            base: BelmeRiaStatusDto,
            today: BelmeRiaTodayDto?,
            groups: List<BelmeRiaGroupCountDto>?
        ): BelmeRiaStatusDto {
            return BelmeRiaStatusDto(
                learningCount = base.learningCount,
                masteredCount = base.masteredCount,
                totalWords = base.totalWords,
                today = today,
                groups = groups,
                dueToday = base.dueToday
            )
        }
    }
}
