/*
 * Runs one flashcard pass over a notebook session. The init block looks up the session named in
 * the saved state and either launches startSession or fails the screen. The deck, board state and
 * display mode feed refreshCards, which rebuilds the card list inside the single _ui state flow.
 * One-off navigation and error signals go through a buffered channel exposed as effects. Audio,
 * completion and replay run as tasks on viewModelScope that receive this view model. The closed,
 * finishing and isBusy flags decide which input is still honoured, and saved-state keys keep the
 * completion id, seen ids and opened index across recreation.
 */
package belmeria
import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import syrevel.CardState
import app.purchase.SubscriptionRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.SuspendTask
import android.content.Context
import app.lesson4.MultiRoleHolder
import javax.inject.Named
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import display.defaultDisplayMode
import entry.StartToken2
import gameflow.GameUiFlow
import kotlinx.coroutines.CoroutineScope
import haptics.HapticFeedback2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.Nav
import app.billing.BillingClientWrapper
import app.auth5.AuthRepository
import app.prefs.PreferencesHelper
import app.fetch.FlexLayoutHelper as Router7
import android.app.Application
import app.streak.Clock2
import app.analytics.AnalyticsTracker
import app.collector.PaywallAnalytics as TelemetryLogger2
import com.bumptech.glide.UiHelpers2.Companion.logGameResultAction as logResultAction
import syrevel.BoardLayoutMode
import syrevel.CardFrontKind
import syrevel.DisplayMode
import syrevel.FlashcardDeck
import syrevel.FlashcardState
import syrevel.BelmeRiaClientRecordIds as IdGenerator
import syrevel.NotebookSession
import syrevel.NotebookUnscoredResult
import belmeria.BelmeRiaExitProgress as ExitPromptEvent
import syrevel.SessionType
import syrevel.StudyMode

/**
 * repo is only a constructor parameter, so the session lookup in init is its only use.
 */
@HiltViewModel
class BelmeRiaFlashcardViewModel @Inject constructor(
    @Named("notebook_sessions") repo: MultiRoleHolder,
    val lifecycleHelper: SavedStateHandle,
    val resources: Application,
    val preferences: PreferencesHelper,
    @ApplicationContext val soundPlayer: Context,
    @Named("notebook_sessions") val stateRepository: MultiRoleHolder,
    val alphabetDataSource: Application,
    val feedback: HapticFeedback2,
    val idGenerator: IdGenerator,
    val clock: Clock2,
    val router: Router7,
    val nav: Nav,
    val analytics: TelemetryLogger2,
    val paywallTokenStore: AuthRepository,
    val accessTokenFactory: BillingClientWrapper,
    val paywallGate: SubscriptionRepository,
    val savedStateHandle: SavedStateHandle,
    val surveyRecorder: AnalyticsTracker,
    val entryToken: StartToken2
) : ViewModel(), BelmeRiaGameHost, UnscoredSessionController {

    /**
     * Every screen change goes through update or copy on this flow, so ui, unscoredResult and
     * gameUi all observe the same values.
     */
    val _ui = MutableStateFlow(FlashcardUiState())
    val ui: StateFlow<FlashcardUiState> = _ui.asStateFlow()
    /**
     * Emits the result field for each new state, including null while no result exists yet.
     */
    override val unscoredResult: Flow<BelmeRiaUnscoredResultUi?> get() = _ui.map { it.result }
    /**
     * Buffered so that sendEffect can enqueue without suspending, and receiveAsFlow hands each
     * effect to one collector only.
     */
    val effectChannel = Channel<FlashcardEffect>(Channel.BUFFERED)
    val effects: Flow<FlashcardEffect> = effectChannel.receiveAsFlow()
    val gameUi: Flow<*> = GameUiFlow(_ui)
    var session: NotebookSession? = null
    /**
     * Starts with no cards, so playCardAudio finds nothing and refreshCards builds an empty list
     * until the deck is reassigned.
     */
    var deck = FlashcardDeck(emptyList(), _ui.value.cardStyle)
    var displayMode: DisplayMode = defaultDisplayMode
    var boardState = FlashcardState(emptyList())
    var result: NotebookUnscoredResult? = null
    /**
     * Read back from the saved state so that a recreated view model completes under the same
     * record id instead of generating another.
     */
    var completeRecordId: String? = savedStateHandle.get<String>("vocab_notebook_flashcard_complete_key")
    /**
     * The dwell start time; resumeFlashcard shifts it forward by each pause, and pausedAtMs is
     * non-null only while paused.
     */
    var startedAtMs: Long = 0L
    var pausedAtMs: Long? = null
    /**
     * Set by onLoadFailure; once true, result actions, replay, card audio and canInteract all
     * refuse input.
     */
    var closed = false
    /**
     * Set by completeSession; while true, onBack ignores back presses outside the result phase and
     * the no-phase case.
     */
    var finishing = false
    var completed = false
    var dwellPending = false
    var paywallEntered = false
    /** Plays the cards' audio (playAudio, SuspendTask 28), one word at a time on this view model's scope. */
    val cardSpeech = NotebookAudioPlayer().also { it.attach(viewModelScope) }

    init {
        // A failed lookup becomes null through getOrNull and is treated the same as a missing
        // session.
        val decoded = repo.findSession(savedStateHandle.get<String>("extra_vocab_notebook_session_id")).getOrNull()

        if (decoded == null) {
            this.onLoadFailure()
        } else {
            val sessionId = decoded.sessionId
            // A session starts only with a non-blank id and at least one word; anything else
            // counts as a load failure.
            if (sessionId != null && !sessionId.isBlank() && decoded.words.isNotEmpty()) {
                viewModelScope.launch(start = CoroutineStart.DEFAULT) { startSession(decoded) }
            } else {
                this.onLoadFailure()
            }
        }
    }

    override fun getUiState(): Flow<*> {
        return gameUi
    }

    /**
     * Effects from this view model travel through effects instead, so the host interface gets a
     * flow that never emits.
     */
    override fun getUiEffects(): Flow<Nothing> {
        return emptyFlow()
    }

    override fun onResultAction(action: ResultAction) {
        // Result actions need a result, a live session, an open screen and the RESULT phase. While
        // busy, only CLOSE gets through, and it then sends Exit directly instead of asking nav for
        // a close target.
        val result = this.result ?: return
        val sessionType = result.mode
        val session = this.session
        if (session != null && !closed) {
            if (_ui.value.destination == FlashcardPhase.RESULT) {
                val busy = _ui.value.isBusy
                if (!busy || action == ResultAction.CLOSE) {
                    when (action) {
                        ResultAction.CONTINUE -> {
                            analytics.logResultAction(sessionType, "continue")
                            feedback.perform()
                            sendEffect(nav.continueTarget(session, SessionType.FLASHCARD))
                        }
                        ResultAction.REPLAY -> {
                            analytics.logResultAction(sessionType, "replay")
                            replay()
                        }
                        ResultAction.CLOSE -> {
                            analytics.logResultAction(sessionType, "close")
                            sendEffect(if (busy) Exit else nav.closeTarget(session))
                        }
                    }
                }
            }
        }
    }

    fun completeSession() {
        val session = this.session ?: return
        // Reuses the record id kept in the saved state, creating it once when missing.
        var recordId = completeRecordId
        if (recordId == null) {
            recordId = idGenerator.newId()
            completeRecordId = recordId
            savedStateHandle["vocab_notebook_flashcard_complete_key"] = recordId
        }
        // Marked before the task starts, so a back press during completion no longer offers the
        // exit dialog.
        finishing = true
        // isBusy stays true until the launched task changes it, which blocks canInteract and
        // replay.
        _ui.update { it.copy(isBusy = true) }
        viewModelScope.launch(block = NotebookSessionTask(this, session, recordId, null, 3))
    }

    // The screen went to the background (BelmeRiaSessionActivity.onPause): the dwell clock stops.
    fun pauseTimer() {
        // Only the first pause is kept, so repeated onPause calls do not push the pause start
        // later.
        if (pausedAtMs == null) pausedAtMs = clock.now()
    }

    // Back on screen: the time away is left out of the dwell time.
    fun resumeFlashcard() {
        val paused = pausedAtMs ?: return
        // Example: paused at 10_000 and resumed at 13_000 moves startedAtMs forward by 3_000.
        // coerceAtLeast keeps a clock that went backwards from moving it earlier.
        startedAtMs += (clock.now() - paused).coerceAtLeast(0L)
        pausedAtMs = null
    }

    fun onLoadFailure() {
        // closed is set before the effect, so every handler that runs afterwards already sees the
        // screen as gone.
        closed = true
        sendEffect(SessionUnavailable())
    }

    fun exitPromptEvent(): ExitPromptEvent {
        // Without a session the id is null and the word count falls back to 0.
        return ExitPromptEvent(
            session?.sessionId,
            _ui.value.sessionType,
            StudyMode.FLASHCARD,
            0,
            session?.wordCount ?: 0
        )
    }

    fun canInteract(): Boolean {
        val value = _ui.value
        // Playing card audio skips the isBusy check; every other input uses this one.
        return !closed && value.destination == FlashcardPhase.FLASHCARD && value.exitDialog == null && !value.isBusy
    }

    fun playCardAudio(index: Int) {
        val value = _ui.value
        if (!closed && value.destination == FlashcardPhase.FLASHCARD && value.exitDialog == null) {
            // An index outside the deck yields null and plays nothing.
            val card = deck.cards.getOrNull(index)
            if (card != null) {
                val word = card.word
                feedback.perform()
                playAudio(word.audioUrl, "manual")
            }
        }
    }

    /**
     * Checks run in order. The result phase logs a close and exits, and no phase releases the
     * entry token and exits. While finishing, nothing happens. The list layout exits at once.
     * Otherwise the router's exit dialog is shown, or the screen exits when the router returns
     * none. A back press while the dialog is open does nothing.
     */
    fun onBack() {
        val value = _ui.value
        val phase = value.destination
        if (phase == FlashcardPhase.RESULT) {
            result?.let { analytics.logResultAction(it.mode, "close") }
            sendEffect(Exit)
            return
        }
        if (phase == null) {
            entryToken.release()
            sendEffect(Exit)
            return
        }
        if (!finishing) {
            if (boardState.layout == BoardLayoutMode.LIST) {
                result?.let { analytics.logResultAction(it.mode, "close") }
                feedback.perform()
                sendEffect(Exit)
                return
            }
            if (value.exitDialog == null) {
                val prompt = router.buildExitDialog(value.sessionType, StudyMode.FLASHCARD)
                if (prompt == null) {
                    sendEffect(Exit)
                    return
                }
                feedback.perform()
                _ui.update { it.copy(exitDialog = prompt) }
                router.trackExitDialogShown(exitPromptEvent())
            }
        }
    }

    fun playAudio(audioFile: String?, trigger: String) {
        val uri = if (audioFile != null) {
            // Null and blank paths both become null, so no event is tracked and no audio task
            // starts.
            if (!audioFile.isBlank()) audioFile else null
        } else {
            null
        }

        if (uri != null) {
            val layout = boardState.layout
            // The when is used as an expression, so it must cover every layout mode to compile.
            val layoutLabel = when (layout) {
                BoardLayoutMode.GRID -> "grid"
                BoardLayoutMode.LIST -> "list"
            }

            val properties = mapOf(
                Pair("trigger", trigger),
                Pair("layout", layoutLabel)
            )
            analytics.trackEvent("vnb_flashcard_audio_play", properties)

            viewModelScope.launch(block = SuspendTask(this, uri, null, 28))
        }
    }

    fun refreshCards() {
        // Copies the seen ids into an ArrayList and stores them with the opened index in the saved
        // state before the UI update.
        val seenIds = ArrayList(boardState.seenIds)
        savedStateHandle["vocab_notebook_flashcard_seen_ids"] = seenIds
        savedStateHandle["vocab_notebook_flashcard_opened_index"] = boardState.openedIndex
        _ui.update { current ->
            val layout = boardState.layout
            // Builds the card list shown on the board from the deck and the current board state.
            val cards = deck.cards.mapIndexed { index, card ->
                val state = boardState
                val display = displayMode
                val frontKind = card.frontKind
                val word = card.word
                val kana = word.kana
                val kanji = word.kanji
                // KANA mode shows kana unless it is blank, and any other mode shows kanji unless
                // kanji is blank. For example, KANJI mode with an empty kanji falls back to kana.
                val useKana = if (display == DisplayMode.KANA) !kana.isBlank() else kanji.isBlank()
                val primary = if (useKana) kana else kanji
                // The kana reading is added only in KANJI mode when both forms are present and
                // differ; otherwise an empty string is passed on.
                val reading = if (display == DisplayMode.KANJI && !kana.isBlank() && !kanji.isBlank() && kana != kanji) kana else null
                val romaji = word.romaji
                val shownRomaji = if (romaji != null && !romaji.isBlank()) romaji else null
                val imageUrl = word.imageUrl
                // An image URL reaches the card only when the card's front kind is IMAGE.
                val shownImage = if (imageUrl != null && frontKind == CardFrontKind.IMAGE) imageUrl else null
                val opened = state.openedIndex == index
                val cardId = state.cardIds.getOrNull(index)
                // Seen is looked up through the card id at the same index, so a card past the end
                // of cardIds counts as unseen.
                val seen = cardId != null && state.seenIds.contains(cardId)
                FlashcardCardUi(
                    word.id,
                    primary,
                    reading ?: "",
                    shownRomaji,
                    word.meaning,
                    shownImage,
                    frontKind,
                    opened,
                    seen,
                    !word.audioUrl.isNullOrBlank()
                )
            }
            // The counts come from the board state, and doneEnabled follows allCardsSeen.
            current.copy(
                layout = layout,
                cards = cards,
                seenCount = boardState.seenIds.size,
                total = boardState.cardIds.size,
                doneEnabled = boardState.allCardsSeen
            )
        }
    }

    fun replay() {
        val session = this.session
        if (session != null) {
            val result = this.result
            if (result != null && !closed) {
                // Busy is set before launching, so further replay taps are ignored while the flag
                // stays set.
                if (!_ui.value.isBusy) {
                    feedback.perform()
                    _ui.update { it.copy(isBusy = true) }
                    viewModelScope.launch(block = NotebookSessionTask(result, this, session, null, 4))
                }
            }
        }
    }

    fun sendEffect(effect: FlashcardEffect) {
        // trySend never suspends; with a full buffer or a closed channel the effect is dropped
        // without an error.
        effectChannel.trySend(effect)
    }
}
