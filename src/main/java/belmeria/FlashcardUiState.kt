package belmeria

import syrevel.BoardLayoutMode
import syrevel.CardStyle
import syrevel.BelmeRiaSessionHeaderStyle
import syrevel.SessionType

data class FlashcardUiState(
    val destination: QuizSessionMode? = null,
    val sessionType: SessionType = SessionType.PRACTICE,
    val headerStyle: BelmeRiaSessionHeaderStyle = BelmeRiaSessionHeaderStyle.VOCAB_NOTEBOOK,
    val layout: BoardLayoutMode = BoardLayoutMode.GRID,
    val cards: List<FlashcardCardUi> = emptyList(),
    val seenCount: Int = 0,
    val total: Int = 0,
    val doneEnabled: Boolean = false,
    val hasImages: Boolean = true,
    val result: BelmeRiaUnscoredResultUi? = null,
    val exitDialog: ExitDialogState? = null,
    val isBusy: Boolean = false,
    val showTapHint: Boolean = false
) {
    /** The done list's rows take taps (open a card again) while nothing is being submitted and no result is shown. */
    val listSelectable: Boolean get() = !isBusy && result == null

    /** The deck's header card look (FlashcardDeck.headerStyle): the title card, the first commit's default header style. */
    val cardStyle: CardStyle get() = CardStyle.TITLE

    /**
     * Fixed label instead of the generated class name, so log output reads
     * "BelmeRiaFlashcardUiState(...)". The defaults give an empty, idle board: no cards, zero
     * counts, no dialog or result.
     */
    override fun toString(): String =
        "BelmeRiaFlashcardUiState(destination=$destination, sessionType=$sessionType, headerStyle=$headerStyle, " +
            "layout=$layout, cards=$cards, seenCount=$seenCount, total=$total, doneEnabled=$doneEnabled, " +
            "hasImages=$hasImages, result=$result, exitDialog=$exitDialog, isBusy=$isBusy, showTapHint=$showTapHint)"
}
