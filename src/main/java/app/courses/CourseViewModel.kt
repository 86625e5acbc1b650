/*
 * Holds the state of the course hub screen (account label, owned courses and bundles, topic
 * generation status, navigation and notice events), each kept in LiveData that the screen
 * observes. Background loads run on viewModelScope through CoroutineLauncher with
 * LessonLoadSuspendLambda: two start at construction, and refreshCourses and refreshAccount launch
 * more, each with its own selector value. loadTopic gates a topic request on the current status
 * and the remaining quota. generateTopic then turns the server result into Loading followed by
 * TopicSuccess or CodedError, which it hands to LessonStateCollector. refreshAccount drops cached
 * lists and quota when the account id changes, then reloads.
 */
package app.courses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionSource
import app.coroutines.CoroutineLauncher
import app.delegate.DelegateHandler
import app.purchase.PlanTierProvider
import app.gamification.SubscriptionHelper
import app.lesson.model.CourseStatus
import app.lesson.model.DravoVex
import app.lesson.sync2.ConversationCoordinator
import app.lesson.sync2.LessonSyncer
import app.lesson.sync2.ActivityActionListener
import app.lesson.sync2.CodedError
import app.lesson.sync2.TopicSuccess
import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import lessonstate.TopicSource
import app.purchase2.ReminderRepositoryHolder
import app.state.EventChannel
import app.dravovex.DravoVexGenerationQuota
import app.blackfriday.PlanTier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

@HiltViewModel
class CourseViewModel @Inject constructor(
    @Named("session") val billingRepository: DelegateHandler,
    val accountManager: SessionSource,
    @Named("session") val progressRepository: DelegateHandler,
    val generationSource: LessonSyncer,
    val generationSource2: LessonSyncer,
    val generationTracker: ConversationCoordinator,
    val subscriptionRepository: SubscriptionHelper,
    val purchaseSyncedSignal: EventChannel,
    val userPlanProvider: PlanTierProvider,
    private val courseRepository: ReminderRepositoryHolder,
) : ViewModel() {
    /**
     * Each state below pairs a backing MutableLiveData with a public property that is the same
     * object, so a write through either reaches the same observers.
     */
    val accountLabelLive = MutableLiveData<String?>()
    val accountLabel: LiveData<String?> = accountLabelLive

    internal val countLive = MutableLiveData(0)
    val count: LiveData<Int> = countLive

    internal val pageLive = MutableLiveData(0)
    val page: LiveData<Int> = pageLive

    internal val trialActiveLive = MutableLiveData(false)
    val trialActive: MutableLiveData<Boolean> = trialActiveLive

    private val blockedLive = MutableLiveData<Boolean>()
    val blocked: LiveData<Boolean> = blockedLive

    val bundlesLive = MutableLiveData<List<DravoVex>>()
    val bundlesLive2: MutableLiveData<List<DravoVex>> = bundlesLive

    val ownedCoursesLive = MutableLiveData<List<DravoVex>>()
    val ownedCoursesLive2: MutableLiveData<List<DravoVex>> = ownedCoursesLive

    val loading = MutableLiveData(false)

    internal val selectedCourseLive = MutableLiveData<NavigateLessonEvent>()
    val selectedCourse: MutableLiveData<NavigateLessonEvent> = selectedCourseLive

    private val platinumNoticeLive = MutableLiveData<Boolean>()
    val platinumNotice: MutableLiveData<Boolean> = platinumNoticeLive

    internal val courseStatusLive = MutableLiveData<ActivityActionListener>(ActivityActionListener.Idle)
    val courseStatus: MutableLiveData<ActivityActionListener> = courseStatusLive

    private val errorLive = MutableLiveData<TopicSource?>()
    val error: LiveData<TopicSource?> = errorLive

    internal val refreshingLive = MutableLiveData(false)
    val refreshing: MutableLiveData<Boolean> = refreshingLive

    /**
     * The last loaded lists, kept outside LiveData so refreshCourses can republish them at once
     * and refreshAccount can drop them on an account switch.
     */
    var ownedCourses: List<DravoVex> = emptyList()
    var bundles: List<DravoVex> = emptyList()

    /**
     * Null means no quota is known, and loadTopic then skips the remaining-count check.
     */
    var quota: DravoVexGenerationQuota? = null
    /**
     * Starts null, so the first refreshAccount with a non-null account id counts as a switch.
     */
    private var selectedAccountId: Int? = null

    init {
        // Two background loads start with the ViewModel and differ only in the selector passed to
        // LessonLoadSuspendLambda.
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 1))
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 2))
    }

    /** The message banner of the hub; its close tap clears it. */
    val bannerState = MutableLiveData<Any?>()

    /** Set true by the hub's chat-now tap; the hub opens the AI chat and clears it. */
    val openChatEvent = MutableLiveData<Boolean?>()

    private val refreshLive = MutableLiveData<Any?>()
    val refresh: MutableLiveData<Any?> = refreshLive

    fun loadTopic(topic: String, tracker: TopicSource) {
        // A request made while the status still holds Loading is dropped, not queued.
        if (courseStatusLive.value is ActivityActionListener.Loading) return

        val activeQuota = quota
        // Example: remaining 0 sets blocked to true and launches nothing; remaining 1 lets the
        // request through.
        if (activeQuota != null && activeQuota.remaining <= 0) {
            blockedLive.value = true
            return
        }

        errorLive.value = tracker
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = { generateTopic(topic) })
    }

    /**
     * Asks the server for a lesson context on [topic]. Loading comes first, then the topic or an
     * error whose code names the failure (UL_HTTP_<status>, UL_TIMEOUT, UL_NETWORK,
     * UL_NO_CONNECTION, UL_GENERIC); a throw becomes UL_UNKNOWN. The states go to the same
     * collector that opens the new lesson on success.
     */
    private suspend fun generateTopic(topic: String) {
        // catch handles only throws from this upstream block, including generateContext; an
        // exception raised inside LessonStateCollector does not become UL_UNKNOWN.
        flow<Any?> {
            emit(ActivityActionListener.Loading)
            // A result that is neither Success nor Failure emits nothing more, so observers see
            // only Loading.
            when (val result = generationSource.lessonRepository.generateContext(topic)) {
                is Success -> {
                    val context = result.data
                    emit(TopicSuccess(context.topic, context.description, context.contextPayload, context.topicImageUrl))
                }
                is Failure -> {
                    val error = result.exception
                    // Example: an HttpError with code 404 and a null errorBody yields CodedError
                    // with this fallback text and code UL_HTTP_404.
                    val fallback = error.message ?: "Unknown error"
                    // The server's message wins over the exception's own text.
                    val (code, message) = when (error) {
                        is HttpError -> "UL_HTTP_" + error.code to (error.errorBody ?: fallback)
                        is TimeoutError -> "UL_TIMEOUT" to fallback
                        is NetworkError -> "UL_NETWORK" to fallback
                        is NoConnectionError -> "UL_NO_CONNECTION" to fallback
                        else -> "UL_GENERIC" to fallback
                    }
                    emit(CodedError(message, code))
                }
                else -> Unit
            }
        }.catch { cause -> emit(CodedError(cause.message ?: "Unknown error", "UL_UNKNOWN")) }
            .collect(LessonStateCollector(this, 0))
    }

    fun refreshCourses() {
        // Re-publish cached lists before reloading
        if (ownedCourses.isNotEmpty() || bundles.isNotEmpty()) {
            // Both lists are republished even if only one is non-empty; when both are empty
            // nothing is published, and observers keep their current values until the reload.
            ownedCoursesLive2.value = ownedCourses
            bundlesLive2.value = bundles
        }
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 0))
    }

    fun selectCourse(course: DravoVex) {
        // Example: an INACTIVE_PLATINUM course chosen on a non-platinum plan only raises
        // platinumNotice; every other case emits a navigation event.
        if (course.status == CourseStatus.INACTIVE_PLATINUM &&
            userPlanProvider.subscriptionTier != PlanTier.PLATINUM
        ) {
            platinumNoticeLive.value = true
            return
        }

        selectedCourseLive.value = NavigateLessonEvent(
            courseId = course.id,
            isAiGenerated = course.isAiGenerated,
            topicImageUrl = course.thumbnailUrl,
        )
    }

    fun refreshAccount() {
        // A null account clears the label, and if no account was selected before it leaves the
        // caches alone.
        val account = billingRepository.loadState()
        accountLabelLive.value = account?.name

        // A different account invalidates the cached lists and quota
        val accountId = account?.id
        // Example: ids 7 then 7 keep the caches; 7 then 9 clears both lists and the quota before
        // the reload below.
        if (accountId != selectedAccountId) {
            selectedAccountId = accountId
            ownedCourses = emptyList()
            bundles = emptyList()
            quota = null
        }

        // The trial flag is true only for a signed-in user below the platinum tier.
        trialActiveLive.value = accountManager.isSignedIn &&
            userPlanProvider.subscriptionTier != PlanTier.PLATINUM
        // Runs after the reset, so a switched account has no stale lists to republish; a separate
        // load with another selector follows.
        refreshCourses()
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 3))
    }
}
