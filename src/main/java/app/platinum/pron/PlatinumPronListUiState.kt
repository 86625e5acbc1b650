/*
 * Holds the state of the Platinum pronunciation list screen.
 */
package app.platinum.pron

data class PlatinumPronListUiState(
    val overallScore: Int,
    val textSet: PlatinumTextSet,
    val loaded: Boolean,
    val rows: List<PlatinumPronRowUi>,
    val footer: AbstractChatState,
)
