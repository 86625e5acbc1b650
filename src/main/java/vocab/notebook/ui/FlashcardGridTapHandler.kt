package vocab.notebook.ui

import callbacks.ValueCallback2
import kotlinx.coroutines.flow.update
import syrevel.BoardLayoutMode
import syrevel.GameEventType
import syrevel.QuizCardFrontMode
import syrevel.StudyMode

/** Moved from [FlashcardInputHandler] kind 2 (nothing creates it): opens or closes the tapped grid card. */
class FlashcardGridTapHandler(
    private val owner: BelmeRiaFlashcardFragment,
) : ValueCallback2 {

    override fun invoke(p: Any?): Any {
                val index = p as Int

                val vm = owner.vm
                val uiState = vm.uiState
                val repo = vm.repo

                if (vm.isInteractive() && vm.state.layout == BoardLayoutMode.GRID && index in 0 until vm.cards.value.size) {
                    // Taps that come within 400 ms of the previous one are ignored
                    val now = vm.clock.now()
                    val lastSavedAt = vm.lastSavedAt
                    // A negative gap, from a clock that went back, falls outside the range and
                    // does not block the tap.
                    if (lastSavedAt != null && now - lastSavedAt in 0L until 400L) return Unit
                    // Only accepted taps move the timestamp, so ignored taps do not extend the
                    // window.
                    vm.lastSavedAt = now

                    // Close the tapped card if it is open, otherwise open it and mark it as seen
                    var next = vm.state
                    val prevIndex = next.openedIndex
                    val idsAtTime = next.cardIds

                    if (next.layout == BoardLayoutMode.GRID && index in 0 until idsAtTime.size) {
                        // Tapping the card that is already open closes it.
                        if (prevIndex == index) {
                            next = next.closeCard()
                        } else if (index in 0 until idsAtTime.size && (prevIndex == null || prevIndex != index)) {
                            // Closing first keeps at most one card open, and the newly opened
                            // card's id is added to seenIds.
                            next = next.closeCard().let {
                                it.copy(
                                    openedIndex = index,
                                    seenIds = it.seenIds + idsAtTime[index]
                                )
                            }
                        }
                    }

                    vm.state = next
                    // The player is disposed before any new audio for the opened card starts.
                    vm.soundPlayer.dispose()

                    val openIndexNow = vm.state.openedIndex
                    // The flip event, analytics and audio fire only when a different card was
                    // opened.
                    if (openIndexNow != null && openIndexNow != prevIndex) {
                        repo.removeEntry(GameEventType.MEMORY_FLIP)
                        val openedCard = vm.cards.value[openIndexNow]
                        val front = openedCard.front
                        vm.analytics.trackEvent(
                            "vnb_flashcard_card_open",
                            mapOf(
                                "card_index" to openIndexNow,
                                "front_kind" to when (front) {
                                    QuizCardFrontMode.IMAGE -> "image"
                                    QuizCardFrontMode.TEXT -> "text"
                                },
                                "seen_count" to vm.state.seenIds.size,
                            )
                        )
                        vm.playAudio(openedCard.item.audioURL, source = "auto")
                    } else if (openIndexNow == null && prevIndex != null) {
                        repo.removeEntry(GameEventType.MEMORY_UNFLIP)
                    }

                    // The hint is persisted as shown and then hidden, so it appears only once.
                    if (uiState.value.showTapHint) {
                        vm.settingsRepository.markShown(StudyMode.FLASHCARD_TAP_HINT)
                        uiState.update { s -> s.copy(showTapHint = false) }
                    }

                    vm.rebuildCardList()
                }
        return Unit
    }
}
