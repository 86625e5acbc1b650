/*
 * Bundles five unrelated suspend bodies behind one invokable object, picked by an integer variant
 * that the chosen secondary constructor fixes. Each constructor fills only the fields its body
 * reads and leaves the rest null. Each constructor passes its boolean into the shared option
 * field, whose meaning differs per body. invoke casts the receiver to the type that body expects:
 * a coroutine scope for mode loading, a scroll scope for scrolling, and a flow collector for
 * lesson loading. List refreshing and test mode ignore the receiver, and every body returns Unit.
 */
package belmeria

import androidx.lifecycle.viewModelScope
import common.PronunciationTestHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lessonpage.LessonPageUseCase
import listing.ListingViewModel
import listingmodel.ListingRequest
import notebooksession.ResText
import syrevel.SessionRequest
import pronunciation.PronunciationSession
import resource.Loading
import scrolling.ItemScrollScope
import scrolling.ItemScroller
import scrolling.ScrollRecord
import syrevel.BlockReason
import syrevel.SessionType
import syrevel.StudyMode
import syrevel.TileLockState
import syrevel.WordScope
import vocabnotebookui.isSelectable

/**
 * The private primary constructor holds every body's inputs; the non-null assertions in each body
 * rely on the matching public constructor having set its fields.
 */
class NotebookLoadCoroutine private constructor(
    private val variant: Int,
    private val option: Boolean,
    private val viewModel: ModePickerViewModel? = null,
    private val request: SessionRequest? = null,
    private val requestedMode: StudyMode? = null,
    private val previousState: ModePickerUiState? = null,
    private val listViewModel: ListingViewModel? = null,
    private val listRequest: ListingRequest? = null,
    private val indexRef: Ref.IntRef? = null,
    private val scroller: ItemScroller? = null,
    private val scrollKey: Any? = null,
    private val lessonUseCase: LessonPageUseCase? = null,
    private val lessonId: String? = null,
    private val partId: String? = null,
    private val itemIds: List<String>? = null,
    private val testHolder: PronunciationTestHolder? = null,
    private val title: String? = null,
    private val subtitle: String? = null,
    private val durationMs: Long? = null,
    private val pendingId: Int? = null,
) {
    /**
     * Variant 0: option carries isReload, which suppresses the no-due-words event and turns any
     * other block reason into a silent reset to idle.
     */
    constructor(
        viewModel: ModePickerViewModel,
        request: SessionRequest,
        requestedMode: StudyMode?,
        previousState: ModePickerUiState?,
        isReload: Boolean,
    ) : this(
        0,
        isReload,
        viewModel = viewModel,
        request = request,
        requestedMode = requestedMode,
        previousState = previousState,
    )

    /**
     * Variant 1: option carries skipCacheFallback, which stops the second cache lookup after a
     * failed fetch.
     */
    constructor(
        listViewModel: ListingViewModel,
        listRequest: ListingRequest,
        skipCacheFallback: Boolean,
    ) : this(1, skipCacheFallback, listViewModel = listViewModel, listRequest = listRequest)

    /**
     * Variant 2: option carries notify, which decides whether a ScrollRecord is emitted after
     * scrolling.
     */
    constructor(
        indexRef: Ref.IntRef,
        scroller: ItemScroller,
        scrollKey: Any?,
        notify: Boolean,
    ) : this(2, notify, indexRef = indexRef, scroller = scroller, scrollKey = scrollKey)

    /**
     * Variant 3: option is passed straight through to the lesson repository call.
     */
    constructor(
        lessonUseCase: LessonPageUseCase,
        lessonId: String,
        partId: String,
        itemIds: List<String>,
        option: Boolean,
    ) : this(3, option, lessonUseCase = lessonUseCase, lessonId = lessonId, partId = partId, itemIds = itemIds)

    /**
     * Variant 4: option carries testMode, which stores the fake pronunciation flag and opens a
     * pronunciation session.
     */
    constructor(
        testMode: Boolean,
        testHolder: PronunciationTestHolder,
        title: String?,
        subtitle: String?,
        durationMs: Long?,
        pendingId: Int?,
    ) : this(
        4,
        testMode,
        testHolder = testHolder,
        title = title,
        subtitle = subtitle,
        durationMs = durationMs,
        pendingId = pendingId,
    )

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? = when (variant) {
        0 -> loadModes(receiver as CoroutineScope)
        1 -> refreshList()
        2 -> scrollToKey(receiver as ItemScrollScope)
        3 -> loadLesson(receiver as FlowCollector<Any?>)
        else -> applyTestMode()
    }

    /**
     * Checks outcomes in a fixed order: load failure, nothing to activate in an activation
     * session, no words in a lesson session, no due words on a scheduled unscoped first load, any
     * block on reload, then any other block. Only a NONE reason goes on to build tiles and a
     * picker state.
     */
    private suspend fun loadModes(scope: CoroutineScope): Any? {
        val viewModel = viewModel!!
        val request = request!!
        val result = viewModel.repository.loadSession(request.query())
        // Drops the result if the scope was cancelled during the load, so a late response never
        // touches view model state.
        if (!scope.isActive) return Unit
        val requestedMode = requestedMode
        val previousState = previousState
        val error = result.exceptionOrNull()
        if (error != null) {
            viewModel.handleLoadFailure(request, error, previousState, requestedMode, option)
            return Unit
        }
        val info = result.getOrThrow()
        val uiState = viewModel.uiState
        val reason = info.blockReason
        if (reason == BlockReason.NO_UNACTIVATED_FAVORITES && request.sessionType == SessionType.ACTIVATION) {
            viewModel.onNothingToActivate(requestedMode, option)
            return Unit
        }
        if (reason == BlockReason.NO_WORDS && request.sessionType == SessionType.LESSON) {
            val lesson = request.lesson
            // With a lesson attached, reopens as a course-level session keyed by the lesson's
            // course, clearing lesson, preferred mode and requested mode; without one, reopens the
            // base request and keeps the requested mode.
            if (lesson != null) {
                viewModel.reopen(
                    request.baseRequest().copy(
                        lesson = null,
                        preferredMode = null,
                        isFromLesson = false,
                        courseKey = lesson.courseKey,
                    ),
                    null,
                    option,
                )
                return Unit
            }
            viewModel.reopen(request.baseRequest(), requestedMode, option)
            return Unit
        }
        // Applies only on a first load of a scheduled review with no scope filter: it clears the
        // last info and selection, goes idle and sends NoDueWords.
        if (!option && reason == BlockReason.NO_DUE_WORDS && request.reviewSchedule != null && request.scope == null) {
            viewModel.lastSessionInfo = null
            viewModel.clearSelection()
            uiState.value = ModePickerIdle
            viewModel.sendEvent(NoDueWords)
            return Unit
        }
        // On reload any remaining block resets silently to idle instead of showing the blocked
        // screen.
        if (option && reason != BlockReason.NONE) {
            viewModel.lastSessionInfo = null
            viewModel.clearSelection()
            uiState.value = ModePickerIdle
            return Unit
        }
        if (reason != BlockReason.NONE) {
            viewModel.showBlocked(request, reason)
            return Unit
        }
        viewModel.lastSessionInfo = info
        val hiddenModes = viewModel.hiddenModes(request)
        val scopeFilter = request.scope
        val sessionType = request.sessionType
        val tiles = viewModel.tileBuilder.build(info, null, hiddenModes)

        // A requested mode wins only if its tile exists and is selectable, otherwise nothing is
        // selected. Without one, the request's preferred mode is tried, then the mode saved for
        // this session type and scope as passed through tiles.resolve.
        var selectedMode: StudyMode?
        if (requestedMode != null) {
            val tile = tiles.find(requestedMode)
            selectedMode = if (tile != null && tile.isSelectable()) requestedMode else null
        } else {
            selectedMode = request.preferredMode?.takeIf { tiles.find(it)?.isSelectable() == true }
            if (selectedMode == null) {
                val savedMode = viewModel.lastModes.lastMode(sessionType, scopeFilter)
                selectedMode = tiles.resolve(savedMode)
                // An activation session must start in a mode that supports activation.
                if (sessionType == SessionType.ACTIVATION && selectedMode != null && selectedMode != savedMode &&
                    !selectedMode.supportsActivation
                ) {
                    // Runs only when resolve changed the saved mode. It takes the first selectable
                    // activation-capable tile, advanced tiles before basic, and keeps the resolved
                    // mode if none qualifies.
                    val fallback = (tiles.advancedTiles + tiles.basicTiles)
                        .firstOrNull { it.isSelectable() && it.mode.supportsActivation }
                        ?.mode
                    if (fallback != null) {
                        selectedMode = fallback
                    }
                }
            }
        }

        val display = viewModel.settings.currentDisplay()
        // Keeps the previous record id while the same request is still shown.
        val recordId = previousState
            ?.takeIf { !it.isConsumed && it.request == request }
            ?.recordId
            ?: run {
                // A fresh record id removes the saved record id entry and pre-increments the
                // counter, so a counter of 4 yields id 5.
                viewModel.savedState.remove("vocab_notebook_mode_picker_record_ids")
                ++viewModel.recordCounter
            }
        // Auto-start needs a requested mode that survived selection and no previous state, so
        // reloads never set it.
        val shouldAutoStart = requestedMode != null && selectedMode != null && previousState == null
        // Practice-all appears only for practice sessions over all words. A server value wins when
        // present; otherwise it shows if the request always shows practice or today's count is
        // above zero, with a missing count read as 0.
        val showPracticeAll = if (sessionType == SessionType.PRACTICE && scopeFilter == WordScope.ALL) {
            info.showPracticeAll ?: (request.alwaysShowPractice || (info.todayProgress?.count ?: 0) > 0)
        } else {
            false
        }
        val state = ModePickerUiState(
            request,
            recordId,
            request.sessionType,
            info.wordCount,
            ResText(2131955106),
            showPracticeAll,
            tiles.basicTiles,
            tiles.advancedTiles,
            selectedMode,
            display,
            display,
            false,
            shouldAutoStart,
        )
        uiState.value = state
        // The platinum offer loads in the view model's own scope, so it is not cancelled with the
        // caller's scope, and it is keyed by the new record id.
        if (tiles.advancedTiles.any { it.lockState == TileLockState.LOCKED_PLATINUM }) {
            viewModel.viewModelScope.launch {
                viewModel.loadPlatinumOffer(state.recordId)
            }
        }
        // Uses the auto-start condition without the previous-state check, so a reload with a
        // surviving requested mode still starts directly while its state has auto-start false.
        if (requestedMode != null && selectedMode != null) {
            viewModel.startWith(state, selectedMode)
        } else {
            viewModel.showPicker(state)
        }
        return Unit
    }

    /**
     * Shows cached items first, then fetches remotely and keeps whatever is shown if the fetch
     * fails. Loading is flagged only while nothing is displayed and is cleared on both the success
     * and failure paths.
     */
    private suspend fun refreshList(): Any? {
        val viewModel = listViewModel!!
        val request = listRequest!!
        viewModel.errorMessage.value = null
        val cached = viewModel.localSource.cache.find(request)
        if (cached != null) {
            // Cache hits before the fetch convert with false; remote and fallback items convert
            // with true.
            viewModel.items.value = viewModel.toItems(cached, false)
        }
        if (viewModel.items.value.isNullOrEmpty()) {
            viewModel.isLoading.value = true
        }
        val result = viewModel.remoteSource.fetch(request)
        if (result.isSuccess) {
            viewModel.items.value = viewModel.toItems(result.getOrThrow(), true)
            viewModel.errorMessage.value = null
        }
        val error = result.exceptionOrNull()
        if (error == null) {
            viewModel.isLoading.value = false
            return Unit
        }
        // Falls back to the cache when nothing is shown yet.
        if (viewModel.items.value.isNullOrEmpty() && !option) {
            // Repeats the pre-fetch lookup, this time converting with true.
            val fallback = viewModel.localSource.cache.find(request)
            if (fallback != null) {
                viewModel.items.value = viewModel.toItems(fallback, true)
            }
        }
        // The error message appears only when no items are shown, so a failed refresh over cached
        // items stays silent.
        if (viewModel.items.value.isNullOrEmpty()) {
            viewModel.errorMessage.value = error.message
        }
        viewModel.isLoading.value = false
        return Unit
    }

    /**
     * Stores the anchor's index in the shared IntRef before scrolling, so the caller and any
     * emitted record see the pre-scroll index; a null key is recorded with hash 0.
     */
    private suspend fun scrollToKey(scope: ItemScrollScope): Any? {
        val scroller = scroller!!
        val indexRef = indexRef!!
        indexRef.element = scroller.anchor().awaitIndex()
        scope.scrollTo(scrollKey)
        if (option) {
            scroller.events.tryEmit(ScrollRecord(scrollKey, scrollKey?.hashCode() ?: 0, indexRef.element))
        }
        return Unit
    }

    /**
     * Emits Loading before the repository result, so collectors always see the loading state
     * first; the result is emitted as returned.
     */
    private suspend fun loadLesson(collector: FlowCollector<Any?>): Any? {
        collector.emit(Loading())
        val result = lessonUseCase!!.repository.loadLesson(lessonId!!, partId!!, itemIds!!, option)
        collector.emit(result)
        return Unit
    }

    /**
     * In test mode, stores the fake flag and then opens a session, with a missing title or
     * subtitle passed as an empty string. The pending id is completed whether or not test mode is
     * on, and is skipped when null.
     */
    private suspend fun applyTestMode(): Any? {
        val holder = testHolder!!
        if (option) {
            holder.testSettings.preferences.store.put(true, "test_mode_course_pronunciation_fake")
            holder.pronunciationLauncher.open(PronunciationSession(title ?: "", subtitle ?: "", durationMs))
        }
        val pendingId = pendingId
        if (pendingId != null) {
            holder.progressDataSource.complete(pendingId)
        }
        return Unit
    }
}
