package belmeria

import app.vocab.notebook2.NotebookSessionRepository
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.session3.VocabCollectionUseCase
import app.streak.Clock2
import app.tts.SpeechPlayer
import com.belmevex.heyjapan.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import jalrinia.AppHelpers
import javax.inject.Inject
import javax.inject.Named
import app.lesson4.MultiRoleHolder
import app.provider.FetchBytesJob
import app.vocab.notebook2.SvgPathExtractor
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.StrokeSvgRepository
import melvero.FileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import syrevel.BelmeRiaWritingChar
import syrevel.CardKind
import syrevel.NotebookSession
import syrevel.StudyMode
import syrevel.ScriptMode
import syrevel.SessionType
import syrevel.WritingMode
import syrevel.WritingPlan
import vocab.notebook.joinNames
import vocab.notebook.toNamePairs

/**
 * The writing exercise of a notebook session: the words are written character by character, stroke
 * by stroke, in kanji or kana. WritingLoader fills [words] and restores the saved progress; the
 * screen's toolbar and canvas change the counters and flags here and call [updateUiState], which
 * publishes [state] and saves the progress under the keys WritingLoader reads back.
 */
@HiltViewModel
class BelmeRiaWritingViewModel @Inject constructor(
    val savedState: SavedStateHandle,
    val analytics: PaywallAnalytics,
    val clock: Clock2,
    val favorites: VocabCollectionUseCase,
    @ApplicationContext private val appContext: Context,
    private val sessionRepository: NotebookSessionRepository,
    @Named("notebook_sessions") private val sessions: MultiRoleHolder,
    httpClient: HttpClient,
) : ViewModel(), UnscoredSessionController {

    /** Reads words aloud; made on the first request. */
    private var speech: SpeechPlayer? = null

    /** Words favorited from the word-done sheet during this session. */
    private val favoriteIds = HashSet<String>()

    val state = MutableStateFlow(
        BelmeRiaWritingUiState(
            destination = null,
            sessionType = SessionType.REVIEW,
            wordIndex = 0,
            wordCount = 0,
            word = null,
            mode = WritingMode.KANJI,
            modeToggle = BelmeRiaWritingModeToggleUi(false, WritingModeToggleState.DISABLED, WritingModeToggleState.DISABLED),
            cells = emptyList(),
            charIndex = 0,
            charKey = "",
            strokeSvg = null,
            strokeIndex = 0,
            strokeTotal = 0,
            phase = WritingPhase.IDLE,
            verdict = null,
            ghostOn = true,
            difficulty = 0f,
            hint = null,
            canvasError = false,
            hintPathVisible = true,
            tools = WritingToolState2(false, false, true, false, false),
            previewing = false,
            progressRatio = 0.0,
            wordsDoneCount = 0,
            wordDone = null,
            reportDialog = null,
            result = null,
            exitDialog = null,
            isBusy = false,
        )
    )

    /** The same state under the names the session layer reads it by. */
    val stateFlow: MutableStateFlow<BelmeRiaWritingUiState> get() = state
    val viewState: MutableStateFlow<BelmeRiaWritingUiState> get() = state
    val uiState: StateFlow<BelmeRiaWritingUiState> get() = state
    override val unscoredResult: Flow<BelmeRiaUnscoredResultUi?> get() = state.map { it.result }

    /** The word-done sheet's content; null while the current word is not done. */
    val wordDoneUi: Flow<BelmeRiaWritingWordDoneUi?> = state.map { it.wordDone }

    /** One-off commands to the canvas (clear, undo, preview, haptic feedback). */
    val navChannel = Channel<BelmeRiaWritingCommand>(Channel.BUFFERED)
    val eventFlow: Flow<BelmeRiaWritingCommand> = navChannel.receiveAsFlow()

    /** Navigation events to the session activity, e.g. [ExitSessionAction]. */
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    val scope: CoroutineScope get() = viewModelScope

    var session: NotebookSession? = null
    internal var words: List<WordPlans> = emptyList()
    var excludedWords: List<String> = emptyList()
    val completedWords = LinkedHashSet<String>()
    var scriptMode = ScriptMode.KANJI
    var wordIndex = 0
    var charIndex = 0
    var strokeCount = 0
    var ghostOn = true
    var wordTouched = false
    var charTouched = false
    var lastTouchMillis = 0L
    var writingState = WritingPhase.IDLE
    var drawingState: SlashPhase? = null
    var isPreviewing = false
    var isUndoing = false
    var isAnswerShown = false
    var isClosed = false
    var undoCount = 0
    var clearCount = 0
    var previewCount = 0
    var failCount = 0

    /** The drawing state the canvas clear restores while a failed character waits to be written again. */
    var canDraw = true
    var showCanvas = true
    var writingMode = WritingMode.KANJI
    var lastStroke: Any? = null
    var showAnswer: Boolean
        get() = isAnswerShown
        set(value) { isAnswerShown = value }

    /**
     * The words' writing plans with their strokes (WritingLoader's progressRepository; its
     * strokePrefetcher looks them up ahead): kana drawings from the bundled json_stroke_kana.json,
     * other characters from the SVG the server gave for them.
     */
    val progressRepository = WritingPlanSource(
        SvgPathExtractor(
            StrokeSvgRepository(
                { name -> runCatching { FileManager(appContext).loadFromPath(name) }.getOrNull() },
                { _, _ -> null },
                FetchBytesJob(0, httpClient),
            )
        )
    )
    val strokePrefetcher: WritingPlanSource get() = progressRepository

    /** The session check WritingLoader starts with (collectSessionProgress). */
    val lessonController: BelmeRiaWritingViewModel get() = this

    /**
     * Takes [session] as this screen's when it has an id and words, for [mode]; otherwise the screen
     * closes and nothing is loaded.
     */
    @Suppress("UNUSED_PARAMETER")
    fun collectSessionProgress(session: NotebookSession, mode: StudyMode): Boolean {
        if (session.sessionId.isNullOrBlank() || session.words.isEmpty()) {
            isClosed = true
            navigate(ExitSessionAction)
            return false
        }
        this.session = session
        return true
    }

    /** True after a failed character, while the learner is to write it again. */
    fun isAwaitingRetry(): Boolean = writingState == WritingPhase.FAIL

    /** Pushes the current fields to the state. */
    fun publishState() = updateUiState()

    /** The plan of the current word in the current script mode, or null when there is no word. */
    fun currentCharSet(): WritingPlan? = words.getOrNull(wordIndex)?.let { plans ->
        if (scriptMode == ScriptMode.KANJI) plans.kanjiPlan else plans.kanaPlan
    }

    fun currentWord(): WritingPlan? = currentCharSet()

    private fun currentChar(): BelmeRiaWritingChar? = currentCharSet()?.chars?.getOrNull(charIndex)

    fun getCurrentCharStrokeCount(): Int = currentChar()?.strokeCount ?: 0

    /** The last character of the current word that has stroke data, or 0 when none has. */
    fun findLastCharIndex(): Int = currentCharSet()?.chars?.indexOfLast { it.hasStrokeSvg }?.takeIf { it >= 0 } ?: 0

    /** Strokes can be written: the screen is open, the word is not done and the character has stroke data. */
    fun isWritable(): Boolean = !isClosed && writingState != WritingPhase.WORD_DONE && currentChar()?.hasStrokeSvg == true

    /** Like [isWritable], but not while the stroke-order preview shows the answer. */
    fun isInputEnabled(): Boolean = isWritable() && !isAnswerShown

    /**
     * Switches the current word to [mode]; null picks kanji when the word has a usable kanji plan,
     * else kana. The word starts again at its first character with stroke data.
     */
    fun changeMode(mode: ScriptMode?) {
        val plans = words.getOrNull(wordIndex)
        val kanjiUsable = plans != null && plans.kanjiPlan.kanjiAvailable && !plans.kanjiPlan.isExcluded
        scriptMode = mode ?: if (kanjiUsable) ScriptMode.KANJI else ScriptMode.KANA
        charIndex = currentCharSet()?.chars?.indexOfFirst { it.hasStrokeSvg }?.takeIf { it >= 0 } ?: 0
        wordTouched = false
        startCurrentChar()
    }

    /** Starts the character at [charIndex] from its first stroke. */
    fun startCurrentChar() {
        strokeCount = 0
        charTouched = false
        writingState = WritingPhase.IDLE
        drawingState = null
        isPreviewing = false
        isUndoing = false
        isAnswerShown = false
    }

    /** Takes back the strokes written on the current character. */
    fun resetWordProgress() {
        strokeCount = 0
        writingState = WritingPhase.IDLE
        drawingState = null
        isPreviewing = false
        isUndoing = false
    }

    /**
     * Marks the current word done; [restored] is true when the saved state already had it done, so
     * it is not counted twice.
     */
    fun markWordDone(restored: Boolean) {
        val plans = words.getOrNull(wordIndex) ?: return
        writingState = WritingPhase.WORD_DONE
        strokeCount = getCurrentCharStrokeCount()
        if (completedWords.add(plans.word.vocabularyId) && !restored) {
            analytics.trackEvent(
                "vnb_writing_word_done",
                mapOf("word_index" to wordIndex, "script_mode" to toAnalyticsValue(scriptMode)),
            )
        }
    }

    /** The word-done sheet's continue: the next word, or the end of the session after the last. */
    fun confirmPracticeWordDone() {
        if (isClosed || writingState != WritingPhase.WORD_DONE) return
        if (wordIndex + 1 >= words.size) {
            finish()
            return
        }
        wordIndex++
        changeMode(null)
        lastTouchMillis = clock.now()
        updateUiState()
    }

    /** The word-done sheet's bookmark: favorites the current word, or takes it out again. */
    fun toggleCurrentWritingFavorite() {
        val vocabularyId = words.getOrNull(wordIndex)?.word?.vocabularyId ?: return
        val target = vocabularyId !in favoriteIds
        viewModelScope.launch {
            val result = if (target) favorites.addFavorite(vocabularyId) else favorites.removeFavorite(vocabularyId)
            if (result.isSuccess) {
                if (target) favoriteIds.add(vocabularyId) else favoriteIds.remove(vocabularyId)
            }
        }
    }

    /** The word-done sheet's sound button: reads the current word's kana reading aloud. */
    fun requestPlayCurrentMonaYomikataTts() {
        val word = words.getOrNull(wordIndex)?.word ?: return
        val player = speech ?: SpeechPlayer(appContext).also { speech = it }
        player.speak(word.wordKana.ifBlank { word.word }, 1f)
    }

    /** The screen went to the background: the word reading stops. */
    fun pauseSpeech() {
        speech?.stopSpeaking()
    }

    override fun onCleared() {
        speech?.let {
            it.stopSpeaking()
            it.releasePlayer()
            it.releaseTts()
        }
        super.onCleared()
    }

    /** Set once the session's words are loaded; cleared while the session is being completed. */
    var isReady = false

    /** Set when the screen asked to complete the session (SessionActionHandler kind 7). */
    var isRestarted = false

    /**
     * Completes the notebook session on the server in the writing mode. The record id is kept in the
     * saved state, so a retried completion sends the same one. A failure makes the session ready to
     * be completed again.
     */
    fun completeSession() {
        val current = session ?: return
        val recordId = savedState.get<String>("vocab_notebook_writing_complete_key")
            ?: java.util.UUID.randomUUID().toString().also { savedState["vocab_notebook_writing_complete_key"] = it }
        viewModelScope.launch {
            sessionRepository.completeSession(recordId, StudyMode.WRITING, current)
                .onSuccess { completed ->
                    session = completed
                    savedState.remove<String>("vocab_notebook_writing_complete_key")
                    updateUiState()
                }
                .onFailure { isReady = true }
        }
    }

    /** The close button and the back key: asks whether to leave, once. */
    fun requestClose() {
        if (isClosed || state.value.exitDialog != null) return
        state.update {
            it.copy(
                exitDialog = ExitDialogState(
                    R.string.vocab_notebook_leave,
                    R.string.vocab_notebook_exit_game_confirm_message,
                    R.string.vocab_notebook_exit,
                )
            )
        }
    }

    /** The exit question was answered with continue: writing goes on from where it was. */
    fun handleClose() {
        lastTouchMillis = clock.now()
        updateUiState()
    }

    /** Back on screen after a pause. */
    suspend fun resumeWriting() {
        if (isClosed) return
        lastTouchMillis = clock.now()
        updateUiState()
    }

    fun navigate(event: Any) {
        eventChannel.trySend(event)
    }

    /** The session's progress as the exit dialog's continue and confirm log it (SessionDeferredAction 13, 14). */
    fun createSessionResult(): BelmeRiaExitProgress =
        BelmeRiaExitProgress(session?.sessionId, state.value.sessionType, StudyMode.WRITING, completedWords.size, words.size)

    /** Ends the session screen: every word is written, or none could be. */
    fun finish() {
        isClosed = true
        navigate(ExitSessionAction)
    }

    /** Publishes the current word, character and tools, and saves the progress. */
    fun updateUiState() {
        val plans = words.getOrNull(wordIndex)
        val plan = currentCharSet()
        val char = currentChar()
        val wordDone = writingState == WritingPhase.WORD_DONE
        val strokeTotal = char?.strokeCount ?: 0
        val word = plans?.word
        val segments = word?.writingSegments.orEmpty()
        state.update { current ->
            current.copy(
                sessionType = session?.sessionType ?: current.sessionType,
                wordIndex = wordIndex,
                wordCount = words.size,
                word = word?.let {
                    BelmeRiaWritingWordUi(
                        vocabularyId = it.vocabularyId,
                        imageUrl = it.imageUrl,
                        fallbackText = it.word,
                        segments = ArrayList(toNamePairs(segments)),
                        romaji = joinNames(segments) ?: it.wordRomaji,
                        meaning = it.meaning,
                        hasAudio = !it.audioUrl.isNullOrBlank(),
                    )
                },
                mode = plan?.mode ?: current.mode,
                modeToggle = modeToggle(plans),
                cells = plan?.chars.orEmpty().mapIndexed { index, c ->
                    BelmeRiaWritingCellUi(
                        c.char,
                        when {
                            !c.hasStrokeSvg -> CardKind.TOPIC_INNER
                            wordDone || index < charIndex -> CardKind.NAMED_GROUP_BACK
                            index == charIndex -> CardKind.NAMED_GROUP_FRONT_INNER
                            else -> CardKind.NAMED_GROUP_INNER
                        },
                    )
                },
                charIndex = charIndex,
                charKey = "${word?.vocabularyId}:${scriptMode.name}:$charIndex",
                strokeSvg = char?.strokeSvg,
                strokeIndex = strokeCount,
                strokeTotal = strokeTotal,
                phase = writingState,
                ghostOn = ghostOn,
                tools = WritingToolState2(
                    clearEnabled = charTouched && !wordDone,
                    undoEnabled = charTouched && strokeCount > 0 && !wordDone,
                    ghostOn = ghostOn,
                    ghostEnabled = !wordDone,
                    previewEnabled = char?.strokeSvg != null && !wordDone,
                ),
                previewing = isAnswerShown,
                progressRatio = if (words.isEmpty()) 0.0 else completedWords.size.toDouble() / words.size,
                wordsDoneCount = completedWords.size,
                wordDone = if (wordDone && word != null) {
                    BelmeRiaWritingWordDoneUi(
                        vocabularyId = word.vocabularyId,
                        segments = ArrayList<Any>(toNamePairs(segments)),
                        romaji = joinNames(segments) ?: word.wordRomaji,
                        meaning = word.meaning,
                        hasAudio = !word.audioUrl.isNullOrBlank(),
                        reportable = true,
                    )
                } else {
                    null
                },
            )
        }
        saveProgress()
    }

    /** The kanji / kana toggle: shown when the word can be written both ways. */
    private fun modeToggle(plans: WordPlans?): BelmeRiaWritingModeToggleUi {
        val kanjiUsable = plans != null && plans.kanjiPlan.kanjiAvailable && !plans.kanjiPlan.isExcluded
        fun look(mode: ScriptMode, usable: Boolean) = when {
            scriptMode == mode -> WritingModeToggleState.SELECTED
            usable -> WritingModeToggleState.AVAILABLE
            else -> WritingModeToggleState.DISABLED
        }
        return BelmeRiaWritingModeToggleUi(
            visible = kanjiUsable,
            kanji = look(ScriptMode.KANJI, kanjiUsable),
            kana = look(ScriptMode.KANA, plans != null),
        )
    }

    /** Saves what WritingLoader restores after the process is recreated. */
    private fun saveProgress() {
        savedState["vocab_notebook_writing_word_index"] = wordIndex
        savedState["vocab_notebook_writing_ghost_on"] = ghostOn
        savedState["vocab_notebook_writing_completed_ids"] = ArrayList(completedWords)
        savedState["vocab_notebook_writing_mode"] = scriptMode.name
        savedState["vocab_notebook_writing_word_touched"] = wordTouched
        savedState["vocab_notebook_writing_word_done"] = writingState == WritingPhase.WORD_DONE
        savedState["vocab_notebook_writing_char_index"] = charIndex
        savedState["vocab_notebook_writing_strokes"] = strokeCount
        savedState["vocab_notebook_writing_char_touched"] = charTouched
    }

    init {
        // The session the screen was opened on (extra_vocab_notebook_session_id), from the opened-session
        // cache; WritingLoader lays its words out, or the screen closes when it is not there.
        val opened = sessions.findSession(savedState.get<String>("extra_vocab_notebook_session_id")).getOrNull()
        if (opened == null) {
            finish()
        } else {
            viewModelScope.launch { WritingLoader(this@BelmeRiaWritingViewModel, opened).load() }
        }
    }
}

/** The analytics name of a script mode ("kanji" / "kana"). */
internal fun toAnalyticsValue(mode: ScriptMode): String = with(AppHelpers) { mode.scriptModeName() }
