/*
 * Turns survey state stored as JSON into the SurveyState model, checking shown outcomes against
 * OutcomeKind.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName
import syrevel.OutcomeKind
import syrevel.SurveyState

data class BelmeRiaSurveyStateDto(
    @SerializedName("shown")
    val shown: List<String>? = null,
    @SerializedName("last_day")
    val lastDay: String? = null,
    @SerializedName("completed")
    val completed: Int? = null,
    @SerializedName("done_chances")
    val doneChances: Int? = null,
) {
    // Unknown outcome values are dropped; negative counters are clamped to zero.
    fun toModel(): SurveyState {
        // Each raw string is matched by value against OutcomeKind.entries; toSet then drops
        // duplicates while keeping first-seen order, so two copies of one known value plus an
        // unknown string give one entry.
        val mappedShown = shown.orEmpty().mapNotNull { raw ->
            OutcomeKind.entries.firstOrNull { it.value == raw }
        }.toSet()
        // A blank or null lastDay becomes null.
        return SurveyState(
            shownMoments = mappedShown.mapTo(LinkedHashSet()) { it.value },
            lastShownDay = lastDay?.takeIf { it.isNotBlank() },
            completedCount = (completed ?: 0).coerceAtLeast(0),
            doneChancesUsed = (doneChances ?: 0).coerceAtLeast(0),
        )
    }
}
