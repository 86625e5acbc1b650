package syrevel

/** State: shownMoments + chance usage */
data class SurveyState(
    val shownMoments: Set<String>,
    val lastShownDay: String?,
    val completedCount: Int,
    val doneChancesUsed: Int,
) {
    /**
     * The text reads BelmeRiaSurveyState, not SurveyState, so log searches must use that
     * name.
     */
    override fun toString(): String =
        "BelmeRiaSurveyState(shownMoments=$shownMoments, lastShownDay=$lastShownDay, " +
            "completedCount=$completedCount, doneChancesUsed=$doneChancesUsed)"
}
