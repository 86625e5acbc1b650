/*
 * Decides which upsell card, if any, the lesson-complete screen shows, and publishes it as a
 * ListItem on stateReader. launchPendingRequest starts resolveDecision once, after request is set
 * and started is true. resolveDecision restores or computes a touchpoint decision, stores it in
 * SavedStateHandle so a recreated process reuses it, runs its one-time side effects and calls
 * publishState. publishState combines the decision, the plan tier, the superseded flag,
 * lessonsAvailable and the saved dismissal flags into one item. Later tier changes and course-id
 * loads republish through the same path, while navigation is sent as one-shot values on events.
 */
package app.events3

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation3.LottieCacheHelper
import app.command.CardType
import app.command.Lesson
import app.command.PlatinumPronSentence
import app.continuations.ReviewSyncer
import app.coroutine6.TouchpointEligibilityRepository
import app.blackfriday.PlanTier
import app.delegate.DelegateHandler
import app.dispatch.TaggedDelegate
import app.dispatch.TaskDispatcher
import app.download.TouchpointTracker
import app.lesson.touchpoint.LessonCompleteTouchpointDecision
import app.lesson.touchpoint.LessonCompleteTouchpointInput
import app.lesson.touchpoint.NoTouchpoint
import app.lesson.touchpoint.PracticeTouchpoint
import app.lesson.touchpoint.UpgradeTouchpoint
import app.platinum.pron.LessonSentenceArg
import app.platinum.pron.PlatinumPronLessonSource
import app.platinum.pron.PlatinumPronListArgs
import app.platinum.pron.PlatinumPronSourceType
import app.remote.ServerClock
import app.state.OwnerKeyStore
import kotlinx.coroutines.CompletableDeferred
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository handles evaluation, batch syncing, touchpoint recording and spoken-count writes.
 * appScope runs the writes that must finish even if viewModelScope is cancelled.
 */
@HiltViewModel
class PracticeViewModel @Inject constructor(
    val saved: SavedStateHandle,
    private val repository: ReviewSyncer,
    @Named("session") private val stateFlow: DelegateHandler,
    val preferences: LottieCacheHelper,
    @Named("remote_config") private val instanceHolder: AppServiceHolder,
    private val lessonSource: TouchpointEligibilityRepository,
    val settings: TaggedDelegate,
    val gateway: TouchpointEligibilityRepository,
    private val cache: TouchpointEligibilityRepository,
    private val handle: SavedStateHandle,
    @Named("plan_tier") private val premiumFlow: DelegateHandler,
    val clock: ServerClock,
    val analytics: TouchpointTracker,
    val appScope: CoroutineScope,
) : ViewModel() {

    /**
     * Every runOnIo block runs on this dispatcher, keeping session, tier and repository reads off
     * the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Owner key the decision was made for, set by resolveDecision from the saved owner or the
     * current language code.
     */
    var owner: String? = null
        private set
    /**
     * Set once the session owner no longer matches the decision's owner; from then on publishState
     * always emits HiddenItem.
     */
    var superseded: Boolean = false
        private set
    /**
     * Tri-state: true or false once known, null while unknown. The Premium branch of publishState
     * hides the card unless this is exactly true.
     */
    var lessonsAvailable: Boolean? = null
        private set
    /**
     * Course id of the offer record, kept only when the record's owner matches. It stays null
     * until loadCourseId succeeds.
     */
    private var courseId: String? = null

    private val state = MutableStateFlow<ListItem>(HiddenItem)
    val stateReader: StateFlow<ListItem> = state.asStateFlow()
    /**
     * trySend never suspends. If the buffer is full, the event is not queued and the result is
     * ignored.
     */
    private val channel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = channel.receiveAsFlow()

    /** Queues [event] for the screen's [events] collector (LessonActionHandler's paywall event). */
    fun sendEvent(event: Any) {
        channel.trySend(event)
    }
    private val lessonType: TaskDispatcher = TaskDispatcher(CardType.P7)
    private val syncHandle = CompletableDeferred<Any?>()
    /**
     * Starts as FREE, so publishState uses the free-tier branch until resolveDecision or
     * onTierChanged sets a real tier.
     */
    private var subscriptionTier: PlanTier = PlanTier.FREE

    private var isLoaded = false

    /** LessonCompleteFragment's name for [isLoaded]: cleared on every resume of the complete screen. */
    var isTracing: Boolean
        get() = isLoaded
        set(value) { isLoaded = value }
    /**
     * Must be set, together with started, before launchPendingRequest does anything.
     */
    var request: LessonCompleteData? = null
    var started = false
    /**
     * Non-null after the first launch, so later calls to launchPendingRequest never start a second
     * resolveDecision.
     */
    private var pendingJob: Job? = null
    private var decision: LessonCompleteTouchpointDecision? = null

    init {
        viewModelScope.launch { onTierChanged(PlanTier.FREE) }
    }

    /**
     * Does nothing until resolveDecision has set a decision. On a switch to Premium with
     * lessonsAvailable still unknown, it asks syncBatch once and treats a non-empty result as
     * available, then republishes.
     */
    suspend fun onTierChanged(tier: PlanTier) {
        val req = request
        if (req == null || decision == null) return
        subscriptionTier = tier
        if (tier == PlanTier.PREMIUM && lessonsAvailable == null) {
            lessonsAvailable = repository.syncBatch(req.speakingTotal, req.toRequest()).isNotEmpty()
        }
        publishState()
    }

    fun languageCode(): String = OwnerKeyStore.ownerKeyOf(stateFlow.current())

    private suspend fun resolveDecision(req: LessonCompleteData) {
        // The session owner when resolution starts. It is compared again after evaluation and
        // after restoring, to detect a session switch.
        val baseline = runOnIo { languageCode() }
        // Saved as [kind, offer value, touchpoint or -1, launch animation flag].
        val stored = saved.get<IntArray>(KEY_DECISION)
        // An array of any other length is ignored and the decision is computed again. For example
        // [1, 30, -1, 1] restores UpgradeTouchpoint(30) with no touchpoint and the launch
        // animation on.
        val restored = if (stored != null && stored.size == 4) {
            LessonCompleteTouchpointDecision(
                showInLoad = when (stored[0]) {
                    1 -> UpgradeTouchpoint(stored[1])
                    2 -> PracticeTouchpoint
                    else -> NoTouchpoint
                },
                launchAnimation = stored[3] == 1,
                touchpoint = stored[2].takeIf { it != -1 },
            )
        } else null
        val resolvedOwner: String
        val resolvedDecision: LessonCompleteTouchpointDecision
        if (restored != null) {
            // A restored decision keeps the owner it was saved with, falling back to the current
            // session only when none was stored.
            resolvedOwner = saved.get<String>(KEY_OWNER) ?: baseline
            resolvedDecision = restored
        } else {
            val completedCount = runOnIo { instanceHolder.completedLessonCount() }
            resolvedOwner = baseline
            val computed = repository.evaluate(
                LessonCompleteTouchpointInput(
                    completedCount,
                    req.isReplayReview,
                    req.speakingTotal,
                    req.spokenThisLesson,
                    req.toRequest(),
                    resolvedOwner,
                    clock.currentServerTimeMillis(),
                )
            )
            // The session can change while evaluate runs. The result is then dropped unsaved, so a
            // later attempt evaluates again for the new owner.
            if (runOnIo { languageCode() } != resolvedOwner) {
                superseded = true
                publishState()
                return
            }
            saved[KEY_OWNER] = resolvedOwner
            // Encodes the decision for KEY_DECISION. For example, UpgradeTouchpoint(30) with a
            // null touchpoint and animation on becomes [1, 30, -1, 1].
            val (kindCode, kindValue) = when (val kind = computed.showInLoad) {
                NoTouchpoint -> 0 to 0
                is UpgradeTouchpoint -> 1 to kind.offerValue
                PracticeTouchpoint -> 2 to 0
            }
            saved[KEY_DECISION] = intArrayOf(
                kindCode,
                kindValue,
                computed.touchpoint ?: -1,
                if (computed.launchAnimation) 1 else 0,
            )
            resolvedDecision = computed
        }
        owner = resolvedOwner
        decision = resolvedDecision
        // Only a restored decision can reach this check with a different owner. Its owner stays
        // recorded, but the card is hidden.
        if (baseline != resolvedOwner) {
            superseded = true
            publishState()
            return
        }
        subscriptionTier = runOnIo { premiumFlow.currentTier() }
        // A freshly computed practice decision counts as available. A restored one is re-checked
        // through syncBatch only for Premium, and otherwise left null for onTierChanged to
        // resolve.
        lessonsAvailable = if (resolvedDecision.showInLoad == PracticeTouchpoint) {
            when {
                restored == null -> true
                subscriptionTier == PlanTier.PREMIUM ->
                    repository.syncBatch(req.speakingTotal, req.toRequest()).isNotEmpty()
                else -> null
            }
        } else null
        trackDecision(resolvedDecision)
        if (!req.isReplayReview) {
            // KEY_SPOKEN_ADDED makes the spoken-count write happen at most once per saved state,
            // even if resolution runs again after process recreation. Replay reviews and lessons
            // with zero spoken sentences never write.
            if (saved.get<Any>(KEY_SPOKEN_ADDED) != true) {
                saved[KEY_SPOKEN_ADDED] = true
                if (req.spokenThisLesson > 0) {
                    appScope.launch { repository.addSpoken(resolvedOwner, req.spokenThisLesson) }
                }
            }
        }
        publishState()
        if (resolvedDecision.showInLoad is UpgradeTouchpoint) {
            // The card is published first with a null course id, and republished when the lookup
            // finishes.
            viewModelScope.launch { loadCourseId(resolvedOwner) }
        }
    }

    /**
     * What SuspendBlock kind 23 runs (LessonActionHandler variant 1, a tap on the Platinum card): opens the
     * pronunciation list of [req]'s lesson with the scores of its spoken sentences.
     */
    fun openPronList(req: LessonCompleteData) {
        sendEvent(OpenPronListEvent(toLessonResult(req.toRequest(), req.sentences)))
    }

    /** What SuspendBlock kind 17 runs (the complete screen's session refresh): re-reads the plan tier and republishes. */
    suspend fun refreshTier() = onTierChanged(runOnIo { premiumFlow.currentTier() })

    /** What SuspendBlock kind 24 runs (LessonActionHandler variant 0): reloads the offer's course id for [ownerKey]. */
    suspend fun reloadCourseId(ownerKey: String) = loadCourseId(ownerKey)

    private suspend fun loadCourseId(ownerKey: String) {
        // Cancellation is rethrown so the coroutine still stops. Any other failure is treated as
        // no record, which clears courseId.
        val offer = try {
            runOnIo { repository.findRecord() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // A record belonging to another owner is ignored, so courseId becomes null rather than
        // showing a foreign course.
        courseId = offer?.takeIf { it.owner == ownerKey }?.courseId
        publishState()
    }

    private fun toLessonResult(source: Lesson, sentences: List<PlatinumPronSentence>): PlatinumPronListArgs {
        val pronLessonSource = PlatinumPronLessonSource(
            lessonId = source.lessonId,
            lessonKeyId = source.lessonKeyId,
            items = ArrayList(source.sentences.map { lessonSentence ->
                LessonSentenceArg(
                    questionId = lessonSentence.sentenceKey.toString(),
                    text = lessonSentence.text,
                )
            }),
        )
        val scores = sentences.map { it.score }
        // Rounded mean of the given scores, for example 80 and 81 give 80.5, which rounds to 81.
        // An empty list gives 0.
        val accuracy = if (scores.isNotEmpty()) {
            Math.round(scores.sum().toDouble() / scores.size).toInt()
        } else {
            0
        }
        return PlatinumPronListArgs(
            source = pronLessonSource,
            overallScore = accuracy,
            origin = CardType.P8_LIST,
            pronSource = PlatinumPronSourceType.LESSON,
        )
    }

    fun launchPendingRequest() {
        val req = request
        if (req != null && started && pendingJob == null) {
            pendingJob = viewModelScope.launch {
                resolveDecision(req)
            }
        }
    }

    private suspend fun <T> runOnIo(block: suspend () -> T): T = withContext(dispatcher) { block() }

    /**
     * Reads the selected level on the IO dispatcher, then passes it with the user's choice to the
     * repository.
     */
    suspend fun applyChoice(accepted: Boolean) =
        repository.applyChoice(runOnIo { preferences.selectedLevel() }, accepted)

    private suspend fun trackDecision(d: LessonCompleteTouchpointDecision) {
        // Records anything only when lessonType's getOrPutBoolean on the saved state, given the
        // decision's launchAnimation, returns true.
        if (lessonType.getOrPutBoolean(saved) { d.launchAnimation }) {
            // The gate's "ptc_gate_p7_shown_recorded" key.
            val key = lessonType.second as String
            // This saved flag limits the touchpoint record and the view log to once per saved
            // state. The record runs on appScope so it is not lost when the screen closes.
            if (saved.get<Any>(key) == true) return
            saved[key] = true
            val card = CardType.P7
            val shownAt = clock.currentServerTimeMillis()
            val touchpoint = d.touchpoint
            appScope.launch { repository.recordTouchpoint(card, shownAt, touchpoint) }
            analytics.logView(card)
        }
    }

    fun publishState() {
        val shell = decision
        // Checks run in order and the first match wins. A missing decision, a superseded owner or
        // a Platinum tier always hide the card. Premium shows PlatinumItem only with lessons known
        // available and no first-failure flag. Any other tier shows CardItem for an upgrade offer
        // unless it was dismissed.
        val result: ListItem = when {
            shell == null -> HiddenItem
            superseded -> HiddenItem
            subscriptionTier == PlanTier.PLATINUM -> HiddenItem
            subscriptionTier == PlanTier.PREMIUM -> when {
                lessonsAvailable != true -> HiddenItem
                saved.get<Any>(KEY_PLACEMENT_FIRST_FAILED) == true -> HiddenItem
                else -> PlatinumItem
            }
            else -> {
                val offer = shell.showInLoad as? UpgradeTouchpoint
                when {
                    offer == null -> HiddenItem
                    saved.get<Any>(KEY_PLACEMENT_DISMISSED) == true -> HiddenItem
                    else -> CardItem(offer.offerValue, courseId)
                }
            }
        }
        state.value = result
    }

    private fun LessonCompleteData.toRequest(): Lesson = Lesson(
        lessonId = lessonId,
        lessonKeyId = lessonKeyId,
        sentences = sentences,
    )

}

/**
 * SavedStateHandle keys that keep the decision, its owner and the one-time flags across process
 * recreation.
 */
private const val KEY_OWNER = "ptc_p7_owner"
private const val KEY_DECISION = "ptc_p7_decision"
private const val KEY_SPOKEN_ADDED = "ptc_p7_spoken_added"
private const val KEY_PLACEMENT_FIRST_FAILED = "ptc_p7_first_failed"
private const val KEY_PLACEMENT_DISMISSED = "ptc_p7_dismissed"
