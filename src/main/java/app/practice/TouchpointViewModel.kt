/*
 * Keeps a lesson's touchpoint practice state in a SavedStateHandle. It exposes the current
 * question and a pause flag as state flows, and a one-shot events flow. refreshSessionKey compares
 * the stored session day with today's server date and clears the listed saved keys when the day
 * has changed. getPauseState combines saved flags with in-memory pause fields using a 15-minute
 * window. setCurrentQuestion writes the redirect to saved state and to the flow together, and init
 * reads it back when the view model is created.
 */
package app.practice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ads2.VocabGameStarter
import app.animation3.LottieCacheHelper
import app.animation3.LottieResponseHandler
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.dispatch.AppManager
import app.dispatch.TaggedDelegate
import app.download.TouchpointTracker
import app.helpers.ListHelper
import app.pronunciation2.HardSkip
import app.pronunciation2.PauseReason
import app.pronunciation2.SummaryProvider as PlatinumRedirect
import app.pronunciation2.Retry
import app.pronunciation2.ScoreOutcome
import app.remote.ServerClock
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vast.VastParser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

// LessonActivity takes it through its Hilt view-model factory (by viewModels()).
@HiltViewModel
class TouchpointViewModel @Inject constructor(
    val savedState: SavedStateHandle,
    val attemptGate: TouchpointEligibilityRepository,
    val hardSkipPolicy: AppManager,
    val pauseGate: TouchpointEligibilityRepository,
    val progressStore: TaggedDelegate,
    val resourceLoader: VocabGameStarter,
    val networkSource: VastParser,
    val lessonSource: LottieResponseHandler,
    @Named("remote_config") val preferences: AppServiceHolder,
    val lessonRepo: LottieCacheHelper,
    val settings: DelegateHandler,
    val clock: ServerClock,
    val analytics: TouchpointTracker,
    val appScope: CoroutineScope,
) : ViewModel() {

    /**
     * refreshSessionKey uses this dispatcher to compute the server date off the main thread.
     */
    val io: CoroutineDispatcher = Dispatchers.IO

    private val _currentQuestion = MutableStateFlow<PlatinumRedirect?>(null)
    val currentQuestion: StateFlow<PlatinumRedirect?> = _currentQuestion.asStateFlow()

    private val _paused = MutableStateFlow(false)
    val paused: StateFlow<Boolean> = _paused.asStateFlow()

    /**
     * Events are buffered, so senders do not suspend until the buffer fills. receiveAsFlow hands
     * each event to only one collector.
     */
    private val _events = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = _events.receiveAsFlow()

    /**
     * These are in-memory only and are lost with the view model. getPauseState falls back on
     * lastPauseAt and hasPaused when the saved pause keys give no answer.
     */
    var lastPauseAt: Long? = null
    var hasPaused: Boolean = false
    var pauseEnabled: Boolean = false
    var hasStarted: Boolean = false

    // resolveOutcome moved to app.practice.TouchpointOutcomeSteps (nothing calls it).

    init {
        // The saved redirect list is parsed, and the second part of the result becomes the current
        // question. It stays null when nothing parses.
        _currentQuestion.value = ListHelper.parseRedirect(savedState.get<List<String>>(KEY_REDIRECT))?.second
    }

    // applyRedirect moved to app.practice.TouchpointOutcomeSteps (nothing calls it).

    fun getStreak(): Int = savedState.get<Int>(KEY_DAY_STREAK) ?: 0

    /**
     * zip stops at the shorter list, so keys [a, b, c] with counts [1, 2] give {a=1, b=2}. A
     * repeated key keeps its last count.
     */
    fun getAttemptCounts(): Map<String, Int> {
        val keys = savedState.get<List<String>>(KEY_ATTEMPT_KEYS) ?: emptyList()
        val counts = savedState.get<IntArray>(KEY_ATTEMPT_COUNTS) ?: IntArray(0)
        return keys.zip(counts.toList()).toMap()
    }

    /**
     * Returns true while a pause is pending or recent, false when the last in-memory pause is over
     * or unknown, and null when no pause has happened.
     */
    fun getPauseState(): Boolean? {
        if (savedState.get<Any?>(KEY_PAUSE_LESSON_PENDING) == true) return true
        val now = clock.currentServerTimeMillis()
        val resetAt = savedState.get<Long>(KEY_PAUSE_RESET_AT)
        if (resetAt != null) {
            val since = now - resetAt
            // The window is half-open from 0 to 15 minutes. A reset 10 minutes ago (600000 ms)
            // returns true, while one 20 minutes ago or a future timestamp falls through.
            if (since in 0L..<PAUSE_RESET_COOLDOWN_MS) return true
        }
        if (!hasPaused) return null
        val last = lastPauseAt
        // If hasPaused is set but lastPauseAt is null, the result is false rather than null.
        return last != null && (now - last) in 0L..<PAUSE_RESET_COOLDOWN_MS
    }

    suspend fun refreshSessionKey() {
        val current = withContext(io) { sessionDate() }
        val stored = savedState.get<String>(KEY_SESSION_DATE)
        // On the first call nothing is stored yet, so nothing is cleared. Afterwards, a change of
        // day removes every listed key and resets both flows.
        if (stored != null && stored != current) {
            PREF_KEYS.forEach { savedState.remove<Any>(it) }
            _currentQuestion.value = null
            _paused.value = false
        }
        // The current day is written on every call, so the next comparison is against today.
        savedState[KEY_SESSION_DATE] = current
    }

    /** The day of the touchpoint session: the server date in the device time zone (yyyy-MM-dd). */
    private fun sessionDate(): String {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        format.timeZone = clock.deviceTimeZone()
        return format.format(java.util.Date(clock.currentServerTimeMillis()))
    }

    /**
     * The redirect is saved only when both arguments are non-null. The flow takes the prediction
     * in every case, even when correct is null.
     */
    fun setCurrentQuestion(prediction: PlatinumRedirect?, correct: String?) {
        if (prediction != null && correct != null) {
            // HardSkip is saved as four strings: question key, attempt id, last score and question
            // index. Retry and any other type are saved as an empty list.
            savedState[KEY_REDIRECT] = when (prediction) {
                is Retry -> arrayListOf<String>()
                is HardSkip -> arrayListOf<String>().apply {
                    addAll(
                        arrayListOf(
                            prediction.skip.questionKey,
                            prediction.skip.attemptId,
                            prediction.skip.lastScore.toString(),
                            prediction.skip.questionIndex.toString(),
                        )
                    )
                }
                else -> arrayListOf<String>()
            }
        } else {
            savedState.remove<Any>(KEY_REDIRECT)
        }
        _currentQuestion.value = prediction
    }

    companion object {
        /**
         * 15 × 60 × 1000 = 900000 ms, which is 15 minutes.
         */
        private const val PAUSE_RESET_COOLDOWN_MS = 15 * 60 * 1000L

        private const val KEY_CURRENT_QUESTION = "ptc_p6_current"
        private const val KEY_ATTEMPT_KEYS = "ptc_p6_attempt_keys"
        private const val KEY_ATTEMPT_COUNTS = "ptc_p6_attempt_counts"
        private const val KEY_SESSION_DATE = ""
        private const val KEY_REDIRECT = ""
        private const val KEY_HARD_SKIP = "ptc_p6_hard_skip"
        private const val KEY_DAY_STREAK = "ptc_p6_streak"
        private const val KEY_PAUSE_LESSON_PENDING = "ptc_p6_pause_lesson"
        private const val KEY_PAUSE_RESET_AT = "ptc_p6_pause_started"
        private const val KEY_PAUSE_SCORE_SENT = "ptc_p6_pause_skipped"
        private const val KEY_DEBUG_ATTEMPTS = "ptc_p6_debug_attempts"
        private const val KEY_DEBUG_RECORDED = "ptc_p6_recorded"

        /**
         * refreshSessionKey removes exactly these keys when the session day changes, so a new
         * saved key must be added here to be reset daily.
         */
        val PREF_KEYS = listOf(
            KEY_CURRENT_QUESTION,
            KEY_ATTEMPT_KEYS,
            KEY_ATTEMPT_COUNTS,
            KEY_SESSION_DATE,
            KEY_HARD_SKIP,
            KEY_DAY_STREAK,
            KEY_PAUSE_LESSON_PENDING,
            KEY_PAUSE_RESET_AT,
            KEY_PAUSE_SCORE_SENT,
            KEY_DEBUG_ATTEMPTS,
            KEY_DEBUG_RECORDED,
        )
    }
}
