package app.courses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.coroutines.CoroutineLauncher
import app.delegate.DelegateHandler
import app.purchase.PlanTierProvider
import app.gamification.SubscriptionHelper
import app.lesson.model.CourseStatus
import app.lesson.model.DravoVex
import app.lesson.sync2.ConversationCoordinator
import app.lesson.sync2.LessonSyncer
import app.lesson.sync2.SyncStatus
import app.purchase2.ReminderRepositoryHolder
import app.state.EventChannel
import app.tasks.AppTaskLambda
import app.dravovex.DravoVexGenerationQuota
import app.blackfriday.PlanTier

class CourseViewModel(
    val billingRepository: DelegateHandler,
    val accountManager: CallbackBridge,
    val progressRepository: DelegateHandler,
    val generationSource: LessonSyncer,
    val generationSource2: LessonSyncer,
    private val generationTracker: ConversationCoordinator,
    val subscriptionRepository: SubscriptionHelper,
    private val purchaseSyncedSignal: EventChannel,
    val userPlanProvider: PlanTierProvider,
    private val courseRepository: ReminderRepositoryHolder,
) : ViewModel() {
    val accountLabelLive = MutableLiveData<String?>()
    val accountLabel: LiveData<String?> = accountLabelLive

    private val countLive = MutableLiveData(0)
    val count: LiveData<Int> = countLive

    private val pageLive = MutableLiveData(0)
    val page: LiveData<Int> = pageLive

    private val trialActiveLive = MutableLiveData(false)
    val trialActive: MutableLiveData<Boolean> = trialActiveLive

    private val blockedLive = MutableLiveData<Boolean>()
    val blocked: LiveData<Boolean> = blockedLive

    val bundlesLive = MutableLiveData<List<DravoVex>>()
    val bundlesLive2: MutableLiveData<List<DravoVex>> = bundlesLive

    val ownedCoursesLive = MutableLiveData<List<DravoVex>>()
    val ownedCoursesLive2: MutableLiveData<List<DravoVex>> = ownedCoursesLive

    val loading = MutableLiveData(false)

    private val selectedCourseLive = MutableLiveData<NavigateLessonEvent>()
    val selectedCourse: MutableLiveData<NavigateLessonEvent> = selectedCourseLive

    private val platinumNoticeLive = MutableLiveData<Boolean>()
    val platinumNotice: MutableLiveData<Boolean> = platinumNoticeLive

    private val courseStatusLive = MutableLiveData<SyncStatus>(SyncStatus.Idle)
    val courseStatus: MutableLiveData<SyncStatus> = courseStatusLive

    private val errorLive = MutableLiveData<SectionType?>()
    val error: LiveData<SectionType?> = errorLive

    private val refreshingLive = MutableLiveData(false)
    val refreshing: MutableLiveData<Boolean> = refreshingLive

    var ownedCourses: List<DravoVex> = emptyList()
    var bundles: List<DravoVex> = emptyList()

    private var quota: DravoVexGenerationQuota? = null
    private var selectedAccountId: Int? = null

    init {
        // Both loads start when the view model is created and are cancelled with viewModelScope
        // when it is cleared.
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 1))
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 2))
    }

    private val refreshLive = MutableLiveData<Any?>()
    val refresh: MutableLiveData<Any?> = refreshLive

    fun loadTopic(topic: String, tracker: SectionType) {
        // While a sync is Busy, further requests are dropped so generations never overlap.
        if (courseStatusLive.value is SyncStatus.Busy) return

        val activeQuota = quota
        // A null quota means none is loaded yet, so generation is allowed; remaining at or below
        // zero sets blocked and launches nothing.
        if (activeQuota != null && activeQuota.remaining <= 0) {
            blockedLive.value = true
            return
        }

        // The tracker is published before the task launches, so observers see it even if the task
        // fails.
        errorLive.value = tracker
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = AppTaskLambda(this, topic, null, 13))
    }

    fun refreshCourses() {
        // Re-publish cached lists before reloading
        if (ownedCourses.isNotEmpty() || bundles.isNotEmpty()) {
            ownedCoursesLive2.value = ownedCourses
            bundlesLive2.value = bundles
        }
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 0))
    }

    fun selectCourse(course: DravoVex) {
        // INACTIVE_PLATINUM courses open only on the PLATINUM tier; otherwise the notice is raised
        // and no navigation event is sent.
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
        val account = billingRepository.loadState()
        accountLabelLive.value = account?.name

        // A different account invalidates the cached lists and quota
        val accountId = account?.id
        // A null id counts as different from a previous non-null id, so signing out also clears
        // the caches; a null id on the first call clears nothing.
        if (accountId != selectedAccountId) {
            selectedAccountId = accountId
            ownedCourses = emptyList()
            bundles = emptyList()
            quota = null
        }

        // Trial shows only when accountManager is ready and the tier is not PLATINUM.
        trialActiveLive.value = accountManager.isReady() &&
            userPlanProvider.subscriptionTier != PlanTier.PLATINUM
        // This runs after any clear, so after an account switch the old lists are not
        // re-published.
        refreshCourses()
        CoroutineLauncher.launch(viewModelScope, coroutineBlock = LessonLoadSuspendLambda(this, null, 3))
    }
}
