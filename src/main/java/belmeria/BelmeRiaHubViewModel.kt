/*
 * Builds and publishes the vocabulary notebook hub screen. refresh launches and tracks a load job.
 * refreshState fetches home data from the repository and retries once after a session sync when
 * the session has expired. It discards the result if the viewer key, which is session readiness
 * plus deck label, changed in the meantime. Usable data goes through resolveHome, which may
 * consult an optional login gate, and then publishHome maps it into a Content state. Navigation,
 * login prompts and refresh failures go out as one-off events on a buffered channel, and a
 * separate loading flag drives the spinner.
 */
package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.factory.MultiLambda
import app.adapter3.CallbackAdapter
import app.animation3.LottieCacheHelper
import premium.BillingSession
import app.billing.plan.CallbackBridge
import app.card.OfferViewSuspend
import app.collector.PaywallAnalytics
import app.vocab.notebook2.VocabSyncRepository2
import app.delegate.DelegateHandler
import app.dispatch.TaggedDelegate
import app.session3.AnswerSubmitUseCase
import app.session3.BoardFocus
import app.sort.SyncUseCase
import app.support5.VungleAdListener
import app.tracking2.lerpInteger
import app.util4.CommonUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import localization.LocalizedText
import localization.PluralText
import localization.RawText
import localization.ResourceText
import syrevel.AccountSessionExpired
import syrevel.AddWord
import syrevel.CollectionsCategory
import syrevel.CourseFilter
import syrevel.CoursesCategory
import syrevel.FavoritesCategory
import syrevel.LoginRequired
import syrevel.MigrationState
import syrevel.NotebookHome
import syrevel.Ready
import syrevel.StatusCategory
import syrevel.TodaySection
import syrevel.TopicsAllCategory
import syrevel.Unavailable

/**
 * Holds one hub screen's state for the ViewModel's lifetime. loginGate and promptController are
 * optional, and their steps are skipped when they are null; adapter is used only during
 * construction.
 */
class BelmeRiaHubViewModel(
    val repository: VocabSyncRepository2,
    private val cardMapper: BoardFocus,
    private val session: CallbackBridge,
    private val deckSource: VungleAdListener,
    private val syncer: SyncUseCase,
    private val resources: LottieCacheHelper,
    private val dispatcher: DelegateHandler,
    private val preferences: AnswerSubmitUseCase,
    private val analytics: PaywallAnalytics,
    private val savedStateHandle: SavedStateHandle,
    private val loginGate: TaggedDelegate?,
    private val promptController: BillingSession?,
    adapter: CallbackAdapter,
) : ViewModel() {

    /**
     * Starts as Loading. Content is written only by publishHome; the other writers set Loading,
     * Error, MigrationInProgress, Unavailable or LoadFailed.
     */
    private val uiState = MutableStateFlow<BelmeRiaHubUiState>(BelmeRiaHubUiState.Loading)
    val uiStateFlow: StateFlow<BelmeRiaHubUiState> = uiState.asStateFlow()

    /**
     * Kept apart from uiState so a spinner can show over existing content; it is set only when
     * showLoading is true.
     */
    private val loading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loading.asStateFlow()

    /**
     * Buffered so that sendEvent's trySend does not suspend. Events sent with no collector wait in
     * the buffer, and receiveAsFlow hands each event to a single collector.
     */
    private val events = Channel<BelmeRiaHubEvent>(Channel.BUFFERED)
    val eventFlow: Flow<BelmeRiaHubEvent> = events.receiveAsFlow()

    /**
     * Consumed and cleared by openPendingEntry after a load.
     */
    private var pendingTarget: String? = null
    /**
     * Viewer of the last published Content, compared with currentKey in refresh. It is null until
     * the first publish, so the first refresh never forces a LOUD reload.
     */
    private var lastKey: Viewer? = null
    /**
     * The current load; refresh cancels it before launching the next one.
     */
    internal var loadJob: Job? = null
    /**
     * Set when a silent refresh arrives while a load runs; MultiLambda kind 9 runs that refresh
     * silently once the load completes.
     */
    internal var reloadPending = false
    /**
     * Set to true when a finished load is discarded because the viewer changed, and set to false
     * when resolveHome shows a failure state.
     */
    private var stale = false

    init {
        // Both coroutines start in parallel at construction, so the first load and the offer popup
        // do not wait on each other.
        viewModelScope.launch(block = InitialLoad(this, null, 0))
        viewModelScope.launch(block = OfferPopup(adapter, this, null, 1))
    }

    /**
     * Runs one load cycle: an optional reset to Loading, the fetch, one expired-session retry, a
     * staleness check, then either publishing or error handling, followed by view analytics and
     * any pending entry. LOUD replaces the screen with Loading, while showLoading only toggles the
     * spinner.
     */
    private suspend fun refreshState(mode: RefreshMode, showLoading: Boolean, logView: Boolean) {
        try {
            if (mode == RefreshMode.LOUD) uiState.value = BelmeRiaHubUiState.Loading
            if (showLoading) loading.value = true
            var key = currentKey()
            // Kept so that a cached or failed refresh can leave the current content on screen.
            var previous = uiState.value as? BelmeRiaHubUiState.Content
            var result = repository.loadHomeData()
            // An expired session gets one recovery attempt before loading again
            if (result.exceptionOrNull() is AccountSessionExpired) {
                // A sync failure is swallowed, and the second load decides the outcome.
                runCatching { syncer.sync() }
                uiState.value = BelmeRiaHubUiState.Loading
                // Re-read because the sync may have changed session readiness.
                key = currentKey()
                result = repository.loadHomeData()
                // The screen was reset to Loading, so a failure on the retry now shows Error
                // instead of keeping the old content.
                previous = null
            }
            // The viewer changed while loading; the result no longer applies
            if (currentKey() != key) {
                // The finally block still clears the spinner on this early return.
                stale = true
                return
            }

            val home = result.getOrNull()
            // A cached result during a visible refresh with content already shown counts as a
            // failure. For example, an offline pull-to-refresh over existing content sends
            // RefreshFailed and leaves the old state untouched.
            if (home != null && showLoading && home.isFromCache && previous != null) {
                sendEvent(RefreshFailed)
            } else if (home != null) {
                // A false result means resolveHome showed a non-content state or found the viewer
                // changed, so analytics and pending navigation are skipped. LOUD loads are also
                // treated as a logged view for the gate.
                if (!resolveHome(key, home, logView || mode == RefreshMode.LOUD)) return
            } else {
                // showLoading is passed as retryable, so only visible refreshes report
                // RefreshFailed.
                handleError(result.exceptionOrNull(), previous, showLoading)
            }

            if (logView) {
                // This is also true when old content was kept after a cached or failed refresh, so
                // that content is logged again.
                val content = uiState.value as? BelmeRiaHubUiState.Content
                if (content != null) {
                    com.bumptech.glide.CommonHelpers.logHubView(analytics, content.state, content.isFromCache)
                }
            }
            // Reached after both the publish path and the error path, unless an earlier return was
            // taken.
            openPendingEntry()
        } finally {
            // Also runs on cancellation, so a superseded load never leaves the spinner on.
            if (showLoading) loading.value = false
        }
    }

    /**
     * Builds a frame between an earlier counts snapshot and next at fraction t, clamped to 0..1.
     * Only the count-derived texts and counts change; every other field comes from next. For
     * example, t=1.7 is treated as 1.0, and each count pair goes through lerpInteger.
     */
    private fun interpolateState(next: BelmeRiaHubUiState.Content, counts: BelmeRiaHubCounts, t: Float): BelmeRiaHubUiState.Content {
        val clamped = t.coerceIn(0.0f, 1.0f)
        val total = lerpInteger(clamped, counts.total, next.counts.total)
        val reviewed = lerpInteger(clamped, counts.reviewed, next.counts.reviewed)
        val due = lerpInteger(clamped, counts.dueTotal, next.counts.dueTotal)
        val courses = lerpInteger(clamped, counts.courses, next.counts.courses)
        val favorites = lerpInteger(clamped, counts.favorites, next.counts.favorites)
        val collections = lerpInteger(clamped, counts.collections, next.counts.collections)
        
        val interpolatedCounts = BelmeRiaHubCounts(total, reviewed, due, courses, favorites, collections)
        
        // The header is rebuilt only when next has one; guest content has no header, so it stays
        // null.
        val updatedHeader = next.headerCount?.let { header ->
            if (total != null) resources.createRangeSpec(2131820616, total) else header
        }
        
        val updatedReminder = next.reminder?.let { oldReminder ->
            if (oldReminder.meterLabel != null && reviewed != null && due != null) {
                val updatedMeterLabel = resources.createSizeSpec(reviewed, due)
                val updatedProgress = LottieCacheHelper.clampedRatio(reviewed, due)
                oldReminder.copy(meterLabel = updatedMeterLabel, meterProgress = updatedProgress)
            } else oldReminder
        }
        
        // A subtitle is re-rendered only when next's own count is non-null. Guest counts are all
        // null, so guest text passes through unchanged.
        val updatedCoursesSub = if (next.counts.courses != null && courses != null) 
            resources.createRangeSpec(2131820581, courses) else next.coursesSub
        
        val updatedFavoritesSub = if (next.counts.favorites != null && favorites != null)
            resources.createRangeSpec(2131820582, favorites) else next.favoritesSub
        
        val updatedCollectionsSub = if (next.counts.collections != null && collections != null)
            // Reuses the resource id of next's subtitle when that subtitle is a PluralText, and
            // otherwise falls back to a fixed id.
            resources.createRangeSpec((next.collectionsSub as? PluralText)?.resourceId ?: 2131820580, collections) 
        else next.collectionsSub

        return BelmeRiaHubUiState.Content(
            state = next.state,
            isFromCache = next.isFromCache,
            headerCount = updatedHeader,
            reminder = updatedReminder,
            showIntroCard = next.showIntroCard,
            coursesSub = updatedCoursesSub,
            favoritesSub = updatedFavoritesSub,
            collectionsSub = updatedCollectionsSub,
            entriesLocked = next.entriesLocked,
            topicMeterMode = next.topicMeterMode,
            topics = next.topics,
            jlptLevels = next.jlptLevels,
            todayProgress = next.todayProgress,
            showSourcesError = next.showSourcesError,
            counts = interpolatedCounts
        )
    }

    /**
     * Identifies the viewer by session readiness and deck label; a change in either between a
     * load's start and its finish makes the result stale.
     */
    private fun currentKey(): Viewer = Viewer(session.isReady(), deckSource.getLabel())

    /**
     * Schedules a load. The mode may be upgraded to LOUD, and the launched block receives the
     * final mode, the requested mode and silent.
     */
    fun refresh(mode: RefreshMode, silent: Boolean) {
        var finalMode = mode
        val previousKey = lastKey
        
        // If the viewer changed, reload loudly and drop the pending target
        if (previousKey != null && previousKey != currentKey()) {
            // The pending target belonged to the previous viewer.
            savedStateHandle.remove<String>("vocab_notebook_hub_pending_target")
            finalMode = RefreshMode.LOUD
        }
        
        // A silent refresh is skipped while a load is still running
        if (finalMode == RefreshMode.SILENT) {
            val currentLoadJob = loadJob
            if (currentLoadJob != null && currentLoadJob.isActive) {
                // Recorded instead of dropped, so the refresh is not lost.
                reloadPending = true
                return
            }
        }
        
        // Any non-skipped request supersedes the running load; the old job's completion handler
        // still fires on cancellation.
        loadJob?.cancel(null)
        
        val job = viewModelScope.launch(block = OfferViewSuspend(3, null, this, finalMode, mode, silent))
        loadJob = job
        job.invokeOnCompletion { MultiLambda(9, this, job).invoke(it) }
    }

    fun onEntryClick(entry: CourseFilter) {
        val key = entry.key
        // AddWord and the courses, favorites and collections entries are blocked without a ready
        // session. Other entries always navigate.
        val isBlocked = !session.isReady() && (entry == AddWord.ADD_WORD || entry == CoursesCategory.INSTANCE ||
            entry == FavoritesCategory.INSTANCE || entry == CollectionsCategory.INSTANCE)
        
        analytics.trackEvent("vnb_hub_entry_click", mapOf(
            "entry" to key,
            "locked" to isBlocked
        ))
        
        if (!isBlocked) {
            sendEvent(Navigate(entry))
        } else {
            // Stored in SavedStateHandle so the target survives process recreation while the login
            // screen is showing.
            savedStateHandle["vocab_notebook_hub_pending_target"] = key
            // Tells analytics and the login screen whether the prompt came from the add-word entry
            // or from a locked card.
            val source = if (entry == AddWord.ADD_WORD) "vocab_notebook_hub_add_word" else "vocab_notebook_hub_locked_card"
            analytics.trackEvent("vnb_hub_login_click", mapOf("source" to source))
            sendEvent(OpenLogin3(source))
        }
    }

    /**
     * LoginRequired clears the pending target and opens login. Other errors send RefreshFailed
     * only for visible refreshes over existing content. Error replaces the screen only when there
     * was no content, with a flag for cancellation failures; a null error gives Error(false).
     */
    private fun handleError(e: Throwable?, previous: BelmeRiaHubUiState.Content?, retryable: Boolean) {
        if (e is LoginRequired) {
            savedStateHandle.remove<String>("vocab_notebook_hub_pending_target")
            sendEvent(OpenLogin3("vocab_notebook_hub_session"))
        } else if (retryable && previous != null) {
            sendEvent(RefreshFailed)
        }
        
        if (previous == null) {
            uiState.value = BelmeRiaHubUiState.Error(e != null && CommonUtils.isCancellationError(e))
        }
    }

    /**
     * Maps NotebookHome into Content for the given viewer and then records that viewer as lastKey.
     * A fresh, non-cached load for a logged-in viewer also launches the prompt controller's block.
     */
    private fun publishHome(viewer: Viewer, home: NotebookHome) {
        val controller = promptController
        if (viewer.loggedIn && !home.isFromCache && controller != null) {
            viewModelScope.launch(block = SuspendBlock2(controller, home, null, 7))
        }
        
        val isLoggedIn = viewer.loggedIn
        val topicStats = home.entries
        val dailyGoal = home.today
        val total = home.totalWords
        
        // Order matters, and guest wins first. Logged in with total 5: remaining 2 gives HAS_DUE;
        // remaining 0 with dueTotal 3 gives DONE_TODAY; remaining 0 with dueTotal 0 gives
        // NO_DUE_TODAY. A null or zero total gives EMPTY.
        val todaySection = when {
            !isLoggedIn -> TodaySection.GUEST
            (total ?: 0) <= 0 -> TodaySection.EMPTY
            dailyGoal == null -> TodaySection.NO_DUE_TODAY
            dailyGoal.remaining > 0 -> TodaySection.HAS_DUE
            dailyGoal.remaining == 0 && dailyGoal.dueTotal > 0 -> TodaySection.DONE_TODAY
            else -> TodaySection.NO_DUE_TODAY
        }
        
        val favoritesCount = topicStats.favoriteCount
        val coursesCount = topicStats.courseCount
        val isGuest = todaySection == TodaySection.GUEST
        val totalCount = total ?: 0

        // Guests get no header count.
        val headerCount: LocalizedText? = if (isGuest) null
        else resources.createRangeSpec(2131820616, totalCount)

        val isOffline = home.isFromCache
        // Only HAS_DUE and DONE_TODAY get a reminder. The review button is disabled for cached
        // data, while the practice-more button stays enabled.
        val localizedReminder = when (todaySection) {
            TodaySection.HAS_DUE -> if (dailyGoal != null) BelmeRiaReminderUi(
                variant = ReminderVariant.DUE,
                meterValue = ResourceText(2131955178),
                meterLabel = resources.createSizeSpec(dailyGoal.reviewed, dailyGoal.dueTotal),
                meterProgress = LottieCacheHelper.clampedRatio(dailyGoal.reviewed, dailyGoal.dueTotal),
                ctaAction = CtaAction.REVIEW,
                ctaLabel = ResourceText(2131954825),
                ctaEnabled = !isOffline
            ) else null
            TodaySection.DONE_TODAY -> if (dailyGoal != null) BelmeRiaReminderUi(
                variant = ReminderVariant.DONE,
                meterValue = ResourceText(2131955179),
                meterLabel = resources.createSizeSpec(dailyGoal.reviewed, dailyGoal.dueTotal),
                meterProgress = LottieCacheHelper.clampedRatio(dailyGoal.reviewed, dailyGoal.dueTotal),
                ctaAction = CtaAction.PRACTICE_MORE,
                ctaLabel = ResourceText(2131954823),
                ctaEnabled = true
            ) else null
            else -> null
        }

        val isEmpty = todaySection == TodaySection.EMPTY
        val coursesSub: LocalizedText = if (isGuest) ResourceText(2131954971) else resources.createRangeSpec(2131820581, coursesCount)
        val favoritesSub: LocalizedText = if (isGuest) ResourceText(2131954971) else resources.createRangeSpec(2131820582, favoritesCount)
        
        val collectionsSub: LocalizedText = if (isGuest) ResourceText(2131954971) else {
            // A collection word count, when present, is shown with the header's resource;
            // otherwise the collection count is shown with a different resource.
            val resId = if (topicStats.collectionWordCount != null) 2131820616 else 2131820580
            resources.createRangeSpec(resId, topicStats.collectionWordCount ?: topicStats.collectionCount)
        }
        
        val topicMeterMode = if (isGuest) TopicMeterMode.TOTAL else TopicMeterMode.LEARNED
        
        val topics = home.topics.map { topic ->
            val learnedCount = topic.learnedUnitCount
            val total = topic.total
            val reviewed = topic.learned
            val target = topic.unitCount
            // Unit progress is used only when a learned unit count exists and unitCount is
            // positive. For example, 2 learned units with unitCount 0 falls back to learned/total,
            // and total 0 gives progress 0 rather than a division by zero.
            val finalLearnedCount = if (learnedCount != null && target > 0) learnedCount else null
            BelmeRiaTopicUi(
                topicId = topic.topicId,
                name = topic.name,
                iconUrl = topic.iconUrl,
                color = topic.color,
                meterLabel = if (isGuest) null else ResourceText(2131955343),
                meterValue = if (isGuest) null else if (finalLearnedCount != null) resources.createSizeSpec(finalLearnedCount, target) else resources.createSizeSpec(reviewed, total),
                progress = if (isGuest) 0.0f else if (finalLearnedCount != null) LottieCacheHelper.clampedRatio(finalLearnedCount, target) else if (total <= 0) 0.0f else (reviewed.toFloat() / total).coerceIn(0.0f, 1.0f)
            )
        }
        
        val jlptLevels = home.jlpt.map { rawLevel ->
            val isCompleted = !isGuest && rawLevel.isCompleted
            val level = rawLevel.level
            // A completed level shows 1. Otherwise progress is learned/lessonCount clamped, so 3
            // of 12 gives 0.25, and a null learned count or zero lessons gives 0. Guests always
            // see 0 and never a completed level.
            val progress = if (isGuest) 0.0f else if (rawLevel.isCompleted) 1.0f else {
                val learned = rawLevel.learnedCount
                if (learned != null && rawLevel.lessonCount > 0) (learned.toFloat() / rawLevel.lessonCount).coerceIn(0.0f, 1.0f) else 0.0f
            }
            val finalSupportingText: LocalizedText = if (isCompleted) ResourceText(2131955056)
            else PluralText(2131820589, rawLevel.lessonCount, listOf(RawText(rawLevel.lessonCount.toString())))
            BelmeRiaJlptUi(
                level = level,
                label = level.title,
                ringRatio = progress,
                sub = finalSupportingText,
                isCompleted = isCompleted
            )
        }
        
        val todayProgress = home.today
        val showSourcesError = home.sourcesUnavailable
        // All-null guest counts are what make interpolateState keep the guest texts.
        val counts = if (isGuest) {
            BelmeRiaHubCounts(null, null, null, null, null, null)
        } else {
            BelmeRiaHubCounts(
                total = totalCount,
                reviewed = dailyGoal?.reviewed,
                dueTotal = dailyGoal?.dueTotal,
                courses = coursesCount,
                favorites = favoritesCount,
                collections = topicStats.collectionWordCount ?: topicStats.collectionCount
            )
        }
        
        val newState = BelmeRiaHubUiState.Content(
            state = todaySection,
            isFromCache = isOffline,
            headerCount = headerCount,
            reminder = localizedReminder,
            showIntroCard = isEmpty,
            coursesSub = coursesSub,
            favoritesSub = favoritesSub,
            collectionsSub = collectionsSub,
            entriesLocked = isGuest,
            topicMeterMode = topicMeterMode,
            topics = topics,
            jlptLevels = jlptLevels,
            todayProgress = todayProgress,
            showSourcesError = showSourcesError,
            counts = counts
        )
        
        uiState.value = newState
        // Updated only after publishing, so a discarded load never changes the viewer that refresh
        // compares against.
        lastKey = viewer
    }

    /**
     * Consumes the pending target once. It is cleared before the readiness check, so a session
     * that is not ready drops it. Navigation happens only if the key matches one of the six listed
     * entries.
     */
    private fun openPendingEntry() {
        val target = pendingTarget ?: return
        pendingTarget = null
        if (!session.isReady()) return
        
        val entries = listOf<CourseFilter>(
            StatusCategory.INSTANCE,
            CoursesCategory.INSTANCE,
            FavoritesCategory.INSTANCE,
            CollectionsCategory.INSTANCE,
            AddWord.ADD_WORD,
            TopicsAllCategory.INSTANCE
        )
        val entry = entries.firstOrNull { it.key == target }
        if (entry != null) {
            sendEvent(Navigate(entry))
        }
    }

    private fun sendEvent(event: BelmeRiaHubEvent) {
        // The trySend result is ignored, so an event is lost if the buffer is full.
        events.trySend(event)
    }

    /**
     * Returns true only when Content was published. With no gate, or when the view is not logged,
     * it publishes directly. Otherwise it may show MigrationInProgress, asks the gate, and
     * discards the answer if the viewer changed during that call.
     */
    private suspend fun resolveHome(viewer: Viewer, home: NotebookHome, logView: Boolean): Boolean {
        val gate = if (logView) loginGate else null
        if (gate == null) {
            publishHome(viewer, home)
            return true
        }
        
        // Cached loads and guests skip the migration screen.
        val migrationState = if (viewer.loggedIn && !home.isFromCache) home.migrationState else null
        if (migrationState == MigrationState.NONE || migrationState == MigrationState.RUNNING || migrationState == MigrationState.FAILED) {
            uiState.value = BelmeRiaHubUiState.MigrationInProgress
        }
        
        val content = gate.resolveState(home, viewer.loggedIn)
        // The gate call suspends, so the viewer is checked again afterwards.
        if (!currentKey().equals(viewer)) {
            stale = true
            return false
        }
        
        if (content is Ready) {
            // The gate's home is published rather than the original input.
            publishHome(viewer, content.home)
            return true
        } else {
            stale = false
            // Unavailable maps to its own state, and every other non-Ready answer becomes
            // LoadFailed.
            uiState.value = if (content == Unavailable) BelmeRiaHubUiState.Unavailable else BelmeRiaHubUiState.LoadFailed
            return false
        }
    }
}
