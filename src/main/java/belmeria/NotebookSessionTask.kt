package belmeria

import app.vocab.notebook2.NotebookSessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import syrevel.NotebookSession
import syrevel.NotebookUnscoredResult
import syrevel.StudyMode

/**
 * The flashcard session's server steps, launched by BelmeRiaFlashcardViewModel: kind 3 completes
 * the session under its record id and shows the result; kind 4 opens the finished session again
 * (a replay) and lays its cards out anew. A failed step only clears the busy flag, so the button
 * can be pressed again. The continuation slot of the creators' form is not kept.
 */
class NotebookSessionTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val viewModel = first as BelmeRiaFlashcardViewModel
                val session = second as NotebookSession
                val recordId = third as String
                val sessions = viewModel.stateRepository.secondary as NotebookSessionRepository
                sessions.completeSession(recordId, StudyMode.FLASHCARD, session)
                    .onSuccess { viewModel.showResult(session) }
                    .onFailure {
                        viewModel.finishing = false
                        viewModel._ui.update { it.copy(isBusy = false) }
                    }
            }
            else -> {
                val viewModel = second as BelmeRiaFlashcardViewModel
                val session = third as NotebookSession
                val sessions = viewModel.stateRepository.secondary as NotebookSessionRepository
                sessions.createSession(viewModel.idGenerator.newId(), StudyMode.FLASHCARD, session)
                    .onSuccess { replayed ->
                        // The replay is a new round: a new record id and no cards seen yet.
                        viewModel.completeRecordId = null
                        viewModel.savedStateHandle.remove<String>("vocab_notebook_flashcard_complete_key")
                        viewModel.savedStateHandle.remove<ArrayList<String>>("vocab_notebook_flashcard_seen_ids")
                        viewModel.savedStateHandle.remove<Int>("vocab_notebook_flashcard_opened_index")
                        viewModel.startSession(replayed)
                    }
                    .onFailure { viewModel._ui.update { it.copy(isBusy = false) } }
            }
        }
    }
}

/**
 * Lays [session]'s words out on the board: a word with an image shows its image side first, others
 * their text side. Seen cards and the opened card come back from the saved state when they belong to
 * this deck (refreshCards saves them under the same keys), and the dwell clock starts.
 */
fun BelmeRiaFlashcardViewModel.startSession(session: NotebookSession) {
    this.session = session
    result = null
    completed = false
    finishing = false
    val cards = session.words.map { word ->
        syrevel.StudyCard(word, if (!word.imageUrl.isNullOrBlank()) syrevel.CardFrontKind.IMAGE else syrevel.CardFrontKind.TEXT)
    }
    deck = syrevel.FlashcardDeck(cards, _ui.value.cardStyle)
    val cardIds = cards.map { it.word.vocabularyId }
    val seenIds = (savedStateHandle.get<List<String>>("vocab_notebook_flashcard_seen_ids") ?: emptyList())
        .filter { it in cardIds }
        .toSet()
    val openedIndex = savedStateHandle.get<Int>("vocab_notebook_flashcard_opened_index")?.takeIf { it in cardIds.indices }
    boardState = syrevel.FlashcardState(cardIds, openedIndex, seenIds)
    startedAtMs = clock.now()
    pausedAtMs = null
    _ui.update {
        it.copy(
            destination = QuizSessionMode.FLASHCARD,
            sessionType = session.sessionType,
            hasImages = cards.any { card -> card.frontKind == syrevel.CardFrontKind.IMAGE },
            result = null,
            exitDialog = null,
            isBusy = false,
        )
    }
    refreshCards()
}

/** The completed session's result panel: the flashcard mode, its word count and source, and how long the board was open. */
fun BelmeRiaFlashcardViewModel.showResult(session: NotebookSession) {
    val unscored = NotebookUnscoredResult(
        StudyMode.FLASHCARD,
        session.wordCount,
        session.source?.name,
        emptyList(),
        false,
        session.markDoneLessonId,
        false,
    )
    result = unscored
    completed = true
    val durationMs = (clock.now() - startedAtMs).coerceAtLeast(0L)
    _ui.update {
        it.copy(
            destination = QuizSessionMode.RESULT,
            isBusy = false,
            result = BelmeRiaUnscoredResultUi(
                unscored.mode,
                unscored.wordCount,
                unscored.sourceName,
                false,
                emptyList(),
                unscored.queued,
                false,
                durationMs,
                onReviewMistakesClicked = { onResultAction(ResultAction.REPLAY) },
                onResultActionClicked = { onResultAction(ResultAction.CONTINUE) },
            ),
        )
    }
}
