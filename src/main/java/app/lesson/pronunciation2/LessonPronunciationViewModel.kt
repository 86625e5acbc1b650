package app.lesson.pronunciation2


import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lesson.PendingResult
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.viewModelScope
import app.state.EntitlementRefresher
import app.lesson.sync3.TouchpointSettingsSource
import app.animation3.LottieCacheHelper
import app.exercise.ExerciseItem
import app.exercise.FeedbackState
import app.pronunciation3.RedirectError
import app.pronunciation3.RedirectInput
import app.flow.PlayerReleaser
import app.tracking.Holder
import app.holder3.TaggedHolder
import app.pronunciation.CardFeedback
import app.pronunciation.PlayerState
import app.pronunciation.DetailTab
import app.pronunciation2.CardStatus
import app.pronunciation2.PronunciationMode
import app.command.CardType
import app.pronunciation.PronunciationAnalytics
import syrevel.DisplayMode
import app.chat.data.DelegatingHolder
import app.sort.CallbackAdapter
import speech2.EngineKind as ScoreSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the pronunciation feedback of the lesson cards and the lock state
 * shown for each card.
 */
@HiltViewModel
class LessonPronunciationViewModel @Inject constructor(
    private val eligibilityPolicy: TaggedDelegate,
    private val accessChecker: Holder,
    val settingsStore: DelegatingHolder,
    private val commandSender: CallbackAdapter,
    private val accessRepository: TaggedHolder,
    @Named("pronunciation_trials") val appServices: AppServiceHolder,
    private val vastParser: EntitlementRefresher,
    private val lottieCache: LottieCacheHelper,
    private val playerReleaser: PlayerReleaser,
    private val delegateHolder: DelegateHolder,
    val analytics: PronunciationAnalytics,
    private val appScope: CoroutineScope,
    private val gameStarter: TouchpointSettingsSource
) : ViewModel() {

    /** Key whose cached feedback may be restored by [restoreFeedback]. */
    var activeSource: RedirectInput? = null

    var pendingJob: Deferred<*>? = null

    var cachedTimestamp: Long? = null

    /** Incremented on every [refreshOpenCards] call. */
    var sessionState = 0

    /** Timestamp the cached cards belong to; a change clears them. */
    private var lastTimestamp: Long? = null

    /** Bumped on every feedback update. */
    var feedbackVersion: Int = 0

    /** Eligibility of the item passed to [setActiveResult]. */
    var now = false

    var currentKey: RedirectInput? = null

    var selectedSource: ScoreSource? = null

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val isRecording = MutableStateFlow(false)

    val recordingState: StateFlow<Boolean> = isRecording.asStateFlow()

    var pendingFeedback = FeedbackState()

    /** Incremented whenever the active item changes, so stale results can be dropped. */
    val requestCounter = AtomicInteger(0)

    val cardStates = LinkedHashMap<RedirectInput, CardFeedback>()

    val pendingKeys = LinkedHashSet<RedirectInput>()

    val lastReport = AtomicReference<Report?>(null)

    val cardStatesFlow = MutableStateFlow<Map<RedirectInput, PlayerState>>(emptyMap())

    val cardModes: StateFlow<Map<RedirectInput, PlayerState>> = cardStatesFlow.asStateFlow()

    /**
     * Access ordinals above 2 throw NoWhenBranchMatchedException. HIDDEN always wins; LOCKED needs
     * both the last access level and LEGACY_PAYWALL; anything else is OPEN.
     */
    suspend fun resolveMode(key: RedirectInput): PlayerState {
        val access = accessRepository.resolveAccessLevel(key)
        appServices.usageCounter.count()
        vastParser.refresh()
        // Only the last access level can be locked behind the paywall.
        val lockable = when (access.ordinal) {
            0, 1 -> false
            2 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        // The display mode is read on the settings source's own dispatcher, not the caller's.
        val mode = withContext(gameStarter.dispatcher) { gameStarter.displayModeFor(key) }
        if (mode == DisplayMode.HIDDEN) {
            return PlayerState.HIDDEN
        }
        if (lockable && mode == DisplayMode.LEGACY_PAYWALL) {
            return PlayerState.LOCKED
        }
        return PlayerState.OPEN
    }

    // findSourceByKey() moved to app/lesson/pronunciation2/ExerciseFeedbackRestore.kt (nothing calls it).

    // restoreFeedback() moved to app/lesson/pronunciation2/ExerciseFeedbackRestore.kt (nothing calls it).

    // refreshTimestamp() moved to app/lesson/pronunciation2/OpenCardsRefresh.kt (nothing calls it).

    /**
     * The first timestamp is only recorded. Cards are cleared only when a known timestamp changes,
     * e.g. null to 5 keeps them, 5 to 6 clears them.
     */
    fun updateTimestamp(timestamp: Long) {
        val previous = lastTimestamp
        lastTimestamp = timestamp
        if (previous != null && previous != timestamp) {
            cardStates.clear()
            cardStatesFlow.value = emptyMap()
        }
    }

    fun isEligibleFor(item: ExerciseItem?): Boolean {
        val state = isRecording.value
        return eligibilityPolicy.isEligible(state, item)
    }

    // findFeedback() moved to app/lesson/pronunciation2/ExerciseFeedbackRestore.kt (nothing calls it).

    private val detailRequestsFlow = MutableSharedFlow<Bundle>(extraBufferCapacity = 1)

    /**
     * Arguments of each CoursePronunciationDetailBottomSheet to show; the lesson screen collects
     * them and shows the sheet under the tag "CoursePronunciationDetailBottomSheet".
     */
    val detailRequests: SharedFlow<Bundle> = detailRequestsFlow

    /**
     * Asks the lesson screen to open the pronunciation detail of [key]. [mode] is the awaited
     * result of [resolveModeAsync]: a HIDDEN entry opens nothing, a LOCKED one opens as a locked
     * preview (PronunciationDetailViewModel reads "course_pronunciation_mode").
     */
    suspend fun openDetail(
        key: RedirectInput,
        mode: Any?,
        tab: DetailTab?,
        source: CardType,
        origin: CardStatus
    ) {
        if (mode == PlayerState.HIDDEN) return
        currentKey = key
        val arguments = bundleOf(
            "course_pronunciation_question_key" to key.key(),
            "course_pronunciation_reference_text" to key.sentence(),
            "course_pronunciation_touchpoint" to source.key,
            "course_pronunciation_origin" to origin.name,
        )
        if (mode == PlayerState.LOCKED) {
            arguments.putString("course_pronunciation_mode", PronunciationMode.LOCKED_PREVIEW.name)
        }
        if (tab != null) {
            arguments.putString("course_pronunciation_detail_tab", tab.name)
        }
        detailRequestsFlow.emit(arguments)
    }

    /**
     * The key the lesson screen restores after recreation (its saved "course_pronunciation_restore_key"):
     * the same slot as [activeSource].
     */
    var restoredKey: RedirectInput?
        get() = activeSource
        set(value) {
            activeSource = value
        }

    /**
     * On the lesson screen's resume (e.g. back from the paywall): the lock state of every card
     * shown is resolved again, as access may have changed meanwhile.
     */
    fun refresh() {
        viewModelScope.launch {
            val keys = cardStatesFlow.value.keys.toList()
            if (keys.isEmpty()) return@launch
            cardStatesFlow.value = keys.associateWith { resolveMode(it) }
        }
    }

    /**
     * A new take of [context]'s question starts recording: it becomes the current key, and reports
     * of takes started before are dropped as stale (their request id no longer matches).
     */
    fun onRecordStarted(context: pronunciation.domain.PronunciationContext?) {
        isRecording.value = true
        if (context != null) currentKey = context.questionKey
        requestCounter.incrementAndGet()
    }

    // ---- The lesson screen's session (LessonActivity) ----

    /** When this lesson's pronunciation session began: the view model lives as long as the lesson screen. */
    val sessionStartedAt: Long = System.currentTimeMillis()

    /** The engine's state when the learner last stopped a take (LessonActivity.onStopRecording). */
    var lastRecording: RecordingSnapshot? = null

    /** A take as the engine left it: the reference text, the engine used and its attempt counts. */
    data class RecordingSnapshot(val referenceText: String, val engine: ScoreSource?, val attempts: Int, val retries: Int)

    /**
     * The lesson's speech session as the speech engine's preferred-engine provider reads it
     * (LessonSupplier kind 7), from the last take of the lesson: the engine that take used; Google
     * is forced once the scoring answered that it is locked for this user, and Google is the
     * fallback once the scoring failed on the server's or the connection's side.
     */
    val session: SpeechSession
        get() {
            val error = lastReport.get()?.error
            return SpeechSession(
                forceGoogle = error == RedirectError.Locked,
                engine = lastRecording?.engine,
                googleFallback = error is RedirectError.Rejected ||
                    error == RedirectError.Timeout ||
                    error == RedirectError.RequestFailed ||
                    error == RedirectError.ParseFailed,
            )
        }

    /** How the lesson's next take is to be recognised: see [session]. */
    data class SpeechSession(val forceGoogle: Boolean, val engine: ScoreSource?, val googleFallback: Boolean)

    /** The result sheet of a question: its key and the feedback its card holds (null before a scored take). */
    class SheetState(val key: RedirectInput, val result: CardFeedback?)

    /** The test-mode overrides the lesson was opened with (test mode only). */
    var launchArgs: app.pronunciation.CoursePronunciationLaunchArgs? = null

    fun sheetState(context: pronunciation.domain.PronunciationContext?): SheetState? {
        val key = context?.questionKey ?: return null
        return SheetState(key, cardStates[key])
    }

    /**
     * Saves where the lesson's pronunciation stands when the screen stops: the question on screen becomes
     * the key restored next time, when its card holds feedback; its take is no longer recording.
     */
    suspend fun saveProgress(context: pronunciation.domain.PronunciationContext?) {
        val key = context?.questionKey ?: return
        isRecording.value = false
        if (cardStates[key] != null) activeSource = key
    }

    /** Test mode: keeps the launch's overrides (scenarios, used trials) for this lesson's takes. */
    suspend fun applyDebugOptions(options: app.pronunciation.CoursePronunciationLaunchArgs) {
        launchArgs = options
    }

    /** Resolves the lock state of every card the lesson holds when it opens; the result maps key to state. */
    suspend fun loadAccess(): Map<RedirectInput, PlayerState> {
        val keys = (cardStatesFlow.value.keys + pendingKeys).toList()
        val modes = keys.associateWith { resolveMode(it) }
        cardStatesFlow.value = modes
        return modes
    }

    /** The lesson screen closes: reports the session's length, its scored cards and the open/locked cards. */
    suspend fun finishSession(access: Deferred<*>?, startedAt: Long) {
        val duration = System.currentTimeMillis() - startedAt
        val scored = cardStates.size
        // The view model is cleared right after the screen finishes, so the report waits for the access on the app's scope;
        // an access load cancelled with the view model counts no locked cards.
        appScope.launch {
            val modes = runCatching { access?.await() }.getOrNull() as? Map<*, *>
            analytics.trackEvent(
                "course_pronunciation_session",
                mapOf(
                    "duration_ms" to duration,
                    "scored_cards" to scored,
                    "locked_cards" to (modes?.values?.count { it == PlayerState.LOCKED } ?: 0),
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun toRecordingSnapshot(state: app.functions.SpeakEngineState): RecordingSnapshot =
            RecordingSnapshot(state.referenceText, state.engine, state.attemptCount, state.retryCount)
    }

    fun resolveModeAsync(key: RedirectInput): Deferred<PlayerState> {
        return viewModelScope.async { resolveMode(key) }
    }

    // setActiveResult() moved to app/lesson/pronunciation2/ExerciseFeedbackRestore.kt (nothing calls it).

    // applyEngineResult() moved to app/lesson/pronunciation2/ExerciseFeedbackRestore.kt (nothing calls it).

    // onEngineResult() moved to app/lesson/pronunciation2/ExerciseFeedbackRestore.kt (nothing calls it).

    // scheduleFeedbackSync() moved to app/lesson/pronunciation2/OpenCardsRefresh.kt (nothing calls it).

    // refreshOpenCards() moved to app/lesson/pronunciation2/OpenCardsRefresh.kt (nothing calls it).

    // ---- The speak page (LessonSpeakFragment2) ----

    /** The last recognised attempt of the page; its text is what the learner said. */
    val lastEvent = MutableLiveData<PendingResult>()

    /** True while the page holds a recording that can be played back. */
    val lastSpeakable = MutableLiveData(false)

    private val scoreFlow = MutableStateFlow<Int?>(null)

    /** The score of the page's last attempt; null after a cancel or a new recording. */
    val score: Flow<Int?> = scoreFlow.asStateFlow()

    private val speakCommandsFlow = MutableSharedFlow<SpeakCommand>(extraBufferCapacity = 1)

    /** What the page's buttons ask the lesson's speech engine to do; the page hands them to its host. */
    val speakCommands: SharedFlow<SpeakCommand> = speakCommandsFlow

    enum class SpeakCommand { RECORD, STOP, CANCEL, PLAY_RECORDING, PRACTICE }

    fun onMicClicked() {
        isRecording.value = true
        scoreFlow.value = null
        speakCommandsFlow.tryEmit(SpeakCommand.RECORD)
    }

    fun onStopRecordingForScoringOnly() {
        isRecording.value = false
        speakCommandsFlow.tryEmit(SpeakCommand.STOP)
    }

    fun onCancelRecording() {
        isRecording.value = false
        scoreFlow.value = null
        speakCommandsFlow.tryEmit(SpeakCommand.CANCEL)
    }

    fun onPlayRecordingOnly() {
        speakCommandsFlow.tryEmit(SpeakCommand.PLAY_RECORDING)
    }

    fun onPracticeSpeakingRequested() {
        speakCommandsFlow.tryEmit(SpeakCommand.PRACTICE)
    }

    /** The lesson scored the page's attempt: [text] was recognised, [audioPath] holds the recording. */
    fun onAttemptScored(text: String?, score: Int?, audioPath: String?) {
        lastSpeakable.value = !audioPath.isNullOrEmpty()
        lastEvent.value = PendingResult(text)
        scoreFlow.value = score
    }
}
