package app.ai

import flashcardaudio.FlashcardAudioPlayer
import belmeria.FlashcardUiState
import notebook.FlashcardViewModel
import notebookdata.CardSet
import app.command.CardType
import notebookdata.DeckLayout
import notebookdata.FlashcardCard
import notebookdata.FlashcardSession
import notebookdata.NotebookDeck
import syrevel.StudyMode

/**
 * Moved from SuspendTask's else branch (index 29 and any other index): opened a NotebookDeck on
 * another version's notebook.FlashcardViewModel (access check, card set by image, seen/opened ids
 * from saved state, session clock, analytics). Nothing in the tree creates SuspendTask for it: its
 * one creator, BelmeRiaFlashcardViewModel (SuspendTask(this, session, null, 29)), passes a
 * NotebookSession, which the tree lays out with startSession (belmeria/NotebookSessionTask.kt), and
 * now calls that. The lines are as they stood there.
 */
class FlashcardDeckOpenTask(
    var receiver: Any?,
    val payload: Any?,
) {
    suspend fun invoke() {

                val req = payload as NotebookDeck
                val target = receiver as FlashcardViewModel
                // When the access check fails, nothing on the view model changes and the task
                // returns Unit.
                if (target.accessChecker.canOpen(
                        req,
                        StudyMode.FLASHCARD
                    )
                ) {
                    target.deck = req
                    target.openedAt = target.timeProvider.now()

                    // Cards with a non-blank image show the image side, others the text side
                    val cards = req.words.map { word ->
                        val image = word.imageUrl
                        // A null, empty or whitespace-only image URL makes a text card.
                        val type = if (image != null && !image.isBlank()) CardType.IMAGE else CardType.TEXT
                        FlashcardCard(word, type)
                    }
                    // One image card is enough to switch the whole deck to the TITLE layout.
                    val layout = if (cards.map { it.cardType }.contains(CardType.IMAGE)) DeckLayout.TITLE else DeckLayout.TRACK
                    target.cardSet = CardSet(cards, layout)

                    val wordIds = cards.map { it.word.entryId }
                    val session = FlashcardSession(wordIds)
                    val savedState = target.savedStateHandle
                    // Seen ids restored from saved state are kept only if they belong to this
                    // deck's words, so ids from another deck are dropped.
                    val seenIds = (savedState.get<List<String>>("vocab_notebook_flashcard_seen_ids") ?: emptyList())
                        .filter { wordIds.contains(it) }
                        .toSet()
                    var openedIndex = savedState.get<Int>("vocab_notebook_flashcard_opened_index")
                    // A saved index outside 0 until size is dropped. For example, with 5 words
                    // index 5 becomes null.
                    if (openedIndex == null || openedIndex < 0 || openedIndex >= wordIds.size) {
                        openedIndex = null
                    }
                    target.session = session.copy(
                        openedIndex = openedIndex,
                        seenIds = seenIds
                    )
                    target.sessionStart = target.sessionTracker.start()
                    (target.audioController.player as FlashcardAudioPlayer).engine.stop()

                    val cardSet = target.cardSet
                    val deckLayout = cardSet.layout
                    val hasImageCards = cardSet.cards.any { it.cardType == CardType.IMAGE }
                    val isModeLocked = !target.modeAccess.rules.isAvailable(StudyMode.FLASHCARD)
                    target.flashcardState.value = FlashcardUiState(
                        deckHeader = req.header,
                        deckLayout = deckLayout,
                        hasImageCards = hasImageCards,
                        isModeLocked = isModeLocked
                    )
                    target.showCurrentCard()

                    val analytics = target.flashcardAnalytics
                    val textCardCount = target.cardSet.cards.count { it.cardType == CardType.TEXT }
                    val source = req.origin?.source
                    analytics.logEvent(
                        "vnb_flashcard_view",
                        buildMap<String, Any?> {
                            put("word_count", req.totalWords)
                            put("text_card_count", textCardCount)
                            // source_type is logged only when the deck's origin has a source.
                            if (source != null) {
                                put("source_type", source.type)
                            }
                            // is_replay is true whenever replayOf is set.
                            put("is_replay", req.replayOf != null)
                        }
                    )
                }

                return Unit
    }
}
