/*
 * Drives a study-mode picker sheet for notebook sessions, exposing a picker state flow and a
 * buffered channel of one-shot events such as paywall, login and session-start requests. Opening
 * goes through openModePicker: it asks the notebook use case for picker data and then shows a
 * Ready or Blocked state, or routes the failure to the login gate, the paywall or an error.
 * Confirming a mode builds a game session through the repository, under a client request id that
 * is kept per mode in the SavedStateHandle. A request stopped at the login gate is parked in the
 * SavedStateHandle, and the init block reopens it when a later instance finds the premium checker
 * ready. modeJob holds the most recent load or start job, which dismissing cancels.
 */
package belmeria
import com.belmevex.heyjapan.R
import dagger.hilt.android.qualifiers.ApplicationContext
import syrevel.BelmeRiaClientRecordIds
import app.analytics.AnalyticsTracker
import app.prefs.PreferencesHelper
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter3.CallbackAdapter
import app.billing.plan.CallbackBridge
import app.chat.data.DelegatingHolder
import app.collector.PaywallAnalytics
import app.dispatch.TaskDispatcher
import app.errors.isCancellation
import app.events.persistence.GraphHelpers
import app.coroutines5.AppConfigReader
import app.flow4.NotebookUseCase
import app.flow4.NotebookDataSourceUseCase
import app.lesson4.MultiRoleHolder
import app.modes.canAccess
import app.session3.AnswerSubmitUseCase
import app.session3.BoardUtils
import app.vocab.notebook2.BelmeRiaRepository2
import app.session3.RepositoryAccess
import app.sort.SyncUseCase
import android.content.Context
import app.tracking.Holder
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import localization.ModePickerArg
import localization.PaywallContext
import localization.ResourceText
import vocab.notebook.NodeComparator
import vocab.notebook.allModeTiles
import syrevel.AccountSessionExpired
import syrevel.BlockReason
import syrevel.BlockReason2
import syrevel.DisplayMode
import syrevel.LoginRequired
import syrevel.ModeTile
import syrevel.ModeTiles
import syrevel.NetworkError
import syrevel.NetworkException
import syrevel.NoWordsError
import syrevel.NotebookSessionOptions
import syrevel.PaywallBlockedError
import syrevel.BlockedReason
import syrevel.SessionType
import syrevel.SourceType
import syrevel.Strings
import syrevel.StudyMode
import syrevel.ModeDisplay
import syrevel.VnbState
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Named

@HiltViewModel
class ModePickerViewModel @Inject constructor(
    private val vocabRepository: Application,
    private val settingsStore: PreferencesHelper,
    private val sessionRepository: BelmeRiaRepository2,
    private val billingManager: BelmeRiaRepository2,
    private val apiClient: Application,
    @Named("notebook_display_mode") private val userSettings: CallbackAdapter,
    internal val featureFlags: AppConfigReader,
    private val wordRepository: Application,
    private val recordRepository: Application,
    private val progressTracker: AnalyticsTracker,
    internal val premiumChecker: CallbackBridge,
    private val delayer: SyncUseCase,
    private val idGenerator: BelmeRiaClientRecordIds,
    val analytics: PaywallAnalytics,
    private val appConfig: AppConfigReader,
    private val modeCatalog: NotebookUseCase,
    /** Drops the practice ticks of the picker's sources when a notebook screen finishes (com.bumptech.glide.CommonHelpers.clearPracticeCacheOnExit). */
    val sessionCleaner: NotebookDataSourceUseCase,
    @ApplicationContext private val stringProvider: Context,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Starts Hidden. Each transition replaces the whole state, and most handlers first cast it to
     * the state they act on and return early when it is something else.
     */
    internal val _uiState = MutableStateFlow<ModePickerState>(ModePickerState.Hidden)
    val uiState = _uiState.asStateFlow()

    /**
     * With BUFFERED capacity, events wait until the UI collects them. receiveAsFlow hands each
     * event to one collector only once, and a trySend into a full buffer drops the event.
     */
    private val _eventChannel = Channel<BelmeRiaKey>(Channel.BUFFERED)
    val eventFlow = _eventChannel.receiveAsFlow()

    /**
     * Reassigned on every launch in openModePicker and openRecordSession. Only the job stored last
     * can be cancelled from here.
     */
    internal var modeJob: Job? = null
    /**
     * Base session options from the last Ready load. openRecordSession does nothing while this is
     * null, and the dismiss, blocked and login paths reset it.
     */
    var pendingSession: NotebookSessionOptions? = null
    private var attemptCount = 0

    init {
        // Reopens a picker request that was parked behind the login gate.
        viewModelScope.launch {
            // Nothing was parked behind the login gate, so there is nothing to resume.
            val pendingRequest =
                savedStateHandle.get<ModePickerArg>(KEY_PENDING_MODE_PICKER_REQUEST) ?: return@launch
            // The parked request stays in the handle while the premium checker is not ready, so a
            // later instance can still pick it up.
            if (!premiumChecker.isReady()) return@launch
            // The mode was saved as its key string. It maps back through StudyMode.fromKey, and
            // stays null when no mode was parked.
            val selectedMode = savedStateHandle
                .get<String>(KEY_PENDING_MODE_PICKER_MODE)
                ?.let(StudyMode::fromKey)
            // Both keys are removed before reopening, so a later init cannot reopen the same
            // request a second time.
            savedStateHandle.remove<ModePickerArg>(KEY_PENDING_MODE_PICKER_REQUEST)
            savedStateHandle.remove<String>(KEY_PENDING_MODE_PICKER_MODE)
            openModePicker(
                request = pendingRequest,
                selectedMode = selectedMode,
                syncIfFreeAttempted = false
            )
        }
    }

    fun openModePicker(
        request: ModePickerArg,
        selectedMode: StudyMode?,
        syncIfFreeAttempted: Boolean
    ) {
        // Snapshot taken before the state changes. The loader and the failure handler both get
        // this pre-load view.
        val currentState = _uiState.value as? ModePickerState.Ready
        // Saved so that retryError can reload the same request after a failure or after the
        // process is recreated.
        savedStateHandle[KEY_MODE_PICKER_REQUEST] = request
        // A Ready sheet keeps its tiles and only shows starting, and a Failed sheet shows
        // retrying. Anything else turns into a fresh Loading state for the request.
        _uiState.value = when {
            currentState != null -> currentState.copy(starting = true)
            _uiState.value is ModePickerState.Failed -> {
                val failed = _uiState.value as ModePickerState.Failed
                failed.copy(retrying = true)
            }
            else -> ModePickerState.Loading(request)
        }

        modeJob = viewModelScope.launch {
            modeCatalog.loadModePickerData(
                request = request,
                selectedMode = selectedMode,
                currentState = currentState,
                syncIfFreeAttempted = syncIfFreeAttempted
            ).fold(
                onSuccess = { action ->
                    when (action) {
                        is ModePickerAction.Ready -> {
                            // Kept for openRecordSession, which builds the game session on top of
                            // these options.
                            pendingSession = action.session
                            _uiState.value = action.state
                            trackModePickerView(action.state)
                        }
                        is ModePickerAction.Blocked -> showSessionBlocked(
                            request = action.request,
                            reason = action.reason
                        )
                    }
                },
                onFailure = { throwable ->
                    handleOpenFailure(
                        request,
                        throwable,
                        currentState,
                        selectedMode,
                        throwable is CancellationException
                    )
                }
            )
        }
    }

    private suspend fun handleOpenFailure(
        request: ModePickerArg,
        throwable: Throwable,
        currentState: ModePickerState.Ready?,
        selectedMode: StudyMode?,
        cancelled: Boolean
    ) {
        // A cancelled load hides the sheet and forgets the saved request, so a later retry cannot
        // reload it.
        if (cancelled) {
            clearPendingModePickerRequest()
            _uiState.value = ModePickerState.Hidden
            return
        }

        // When no Ready sheet was showing and the error is not login, expired session or paywall,
        // a Failed state takes the place of the missing sheet. Example: a NetworkError on the
        // first open gives Failed with offline = true.
        if (currentState == null &&
            throwable !is LoginRequired &&
            throwable !is AccountSessionExpired &&
            throwable !is PaywallBlockedError
        ) {
            _uiState.value = ModePickerState.Failed(
                arg = request,
                sessionType = request.sessionType,
                retryable = throwable.isCancellation(),
                offline = throwable is NetworkError,
                retrying = false
            )
            return
        }

        // A Ready sheet is restored with starting cleared. Otherwise the sheet hides, so the login
        // or paywall event shows on its own.
        _uiState.value = currentState?.copy(starting = false)
            ?: ModePickerState.Hidden
        when (throwable) {
            is LoginRequired -> {
                showPendingModePicker(request, selectedMode)
            }
            is AccountSessionExpired -> {
                // A failed sync is swallowed by runCatching, and the request is parked behind the
                // login gate anyway.
                runCatching { delayer.sync() }
                showPendingModePicker(request, selectedMode)
            }
            is PaywallBlockedError ->
                purchaseModeUnlock(request, throwable.reason)
            else -> sendEvent(
                ShowOpenError(
                    throwable.isCancellation(),
                    request.sessionType,
                    throwable is NetworkError,
                    throwable.isCancellation()
                )
            )
        }
    }

    fun dismissModePicker() {
        // A Failed screen closes without analytics and leaves pendingSession as it is. It cancels
        // any retry still in flight.
        if (_uiState.value is ModePickerState.Failed) {
            modeJob?.cancel()
            modeJob = null
            clearPendingModePickerRequest()
            _uiState.value = ModePickerState.Hidden
            return
        }

        // Loading, Blocked and Hidden are ignored here, so dismissing during a first load does
        // nothing.
        val state = _uiState.value as? ModePickerState.Ready ?: return
        modeJob?.cancel()
        modeJob = null
        analytics.trackEvent(
            "vnb_mode_picker_dismiss",
            mapOf(
                "session_type" to GraphHelpers.sessionTypeName(state.sessionType),
                "had_selection" to (state.selectedMode != null)
            )
        )
        pendingSession = null
        clearPendingModePickerRequest()
        _uiState.value = ModePickerState.Hidden
    }

    fun setDisplayMode(mode: DisplayMode) {
        val state = _uiState.value as? ModePickerState.Ready ?: return
        // The choice is only kept as pending while the display page is shown. closeSettings drops
        // it by resetting it to the active mode.
        if (state.page != ModeKind.DISPLAY) return
        _uiState.value = state.copy(pendingDisplayMode = mode)
    }

    /**
     * Flips one answer or hint option of the shown picker: 0 enter the meaning as the answer, 1 show the meaning
     * hint, 2 enter the English as the answer, 3 show the romaji hint, 4 show the English hint.
     */
    fun setAnswerOption(option: Int, checked: Boolean) {
        val state = _uiState.value as? ModePickerState.Ready ?: return
        // Any option outside 0 to 3 falls through to the English hint. For example, option 7 also
        // toggles showEnglishHint.
        _uiState.value = when (option) {
            0 -> state.copy(enterMeaningAnswer = checked)
            1 -> state.copy(showMeaningHint = checked)
            2 -> state.copy(enterEnglishAnswer = checked)
            3 -> state.copy(showRomajiHint = checked)
            else -> state.copy(showEnglishHint = checked)
        }
    }

    fun closeSettings() {
        val state = _uiState.value as? ModePickerState.Ready ?: return
        // Returns to the modes page and discards any pending display choice that was not applied.
        _uiState.value = state.copy(
            page = ModeKind.MODES,
            pendingDisplayMode = state.activeDisplayMode
        )
    }

    fun confirmStart() {
        val state = _uiState.value as? ModePickerState.Ready ?: return
        val request = state.request
        // The guards run in order: a start already in progress, then no selected mode, then the
        // premium checker not ready, which parks the request behind the login gate. Then a
        // platinum-locked tile opens the paywall, and a tile the user cannot access is ignored.
        if (state.starting) return
        val selected = state.selectedMode ?: return
        if (!premiumChecker.isReady()) {
            showPendingModePicker(request, selected)
            return
        }
        val tile = state.findMode(selected) ?: return
        if (tile.state == VnbState.LOCKED_PLATINUM) {
            onLockedModeClicked(state, selected, "start")
            return
        }
        if (!tile.canAccess()) return

        // A guest does not build a record session. The picker reloads with the selected mode kept
        // instead.
        if (state.isGuest) {
            openModePicker(request, selected, syncIfFreeAttempted = false)
            return
        }

        openRecordSession(state, selected)
    }

    /** The sheet's locked unlock banner: the paywall of the first platinum-locked tile, as starting that tile does. */
    fun openUnlockPaywall() {
        val state = _uiState.value as? ModePickerState.Ready ?: return
        // Pre-tools tiles are searched before post-tools tiles, so the first locked tile in that
        // order decides the paywall's mode.
        val tile = (state.preToolsTiles + state.postToolsTiles).firstOrNull { it.state == VnbState.LOCKED_PLATINUM } ?: return
        onLockedModeClicked(state, tile.mode, "unlock_banner")
    }

    private fun onLockedModeClicked(
        state: ModePickerState.Ready,
        mode: StudyMode,
        trigger: String
    ) {
        analytics.trackEvent(
            "vnb_mode_locked_click",
            mapOf("mode" to mode.key, "trigger" to trigger)
        )
        // The paywall always gets GAME_TRIAL_EXHAUSTED and the sheet's gameTrialLimit, whatever
        // the trigger was. Only the analytics trigger differs.
        sendEvent(
            ShowPaywall4(
                PaywallContext(
                    reason = BlockReason2.GAME_TRIAL_EXHAUSTED,
                    sourceType = state.request.sourceType,
                    sourceId = state.request.sourceId,
                    gameMode = mode,
                    limit = state.gameTrialLimit
                )
            )
        )
    }

    fun openRecordSession(
        state: ModePickerState.Ready,
        studyMode: StudyMode
    ) {
        // Without options from a Ready load the call does nothing, and the sheet is not put into
        // starting.
        val session = pendingSession ?: return
        // A mutable copy of the saved map of mode key to request id, or an empty one when none is
        // saved yet.
        val ids = HashMap(
            savedStateHandle.get<Map<String, String>>(KEY_RECORD_REQUEST_IDS).orEmpty()
        )
        // The same mode reuses its id until clearPendingModePickerRequest removes the map, so a
        // repeated start sends the same clientRequestId. Each other mode gets its own generated
        // id.
        val clientRequestId = ids.getOrPut(studyMode.key) {
            Strings.generate()
        }
        // Written back so the ids also survive the process being recreated.
        savedStateHandle[KEY_RECORD_REQUEST_IDS] = ids
        val startingState = state.copy(
            selectedMode = studyMode,
            starting = true
        )
        _uiState.value = startingState
        modeJob = viewModelScope.launch {
            val result = sessionRepository.buildGameSession(
                mode = studyMode,
                baseSession = session,
                clientRequestId = clientRequestId
            )
            // If the job was cancelled, for example by dismissModePicker, while the session was
            // being built, it stops here. No StartSession is sent and no state is touched.
            ensureActive()

            result.fold(
                onSuccess = { activeSession ->
                    _eventChannel.send(
                        StartSession(
                            sessionId = activeSession.sessionId.orEmpty(),
                            sessionType = activeSession.sessionType,
                            mode = studyMode
                        )
                    )
                },
                onFailure = { throwable ->
                    handleModeError(
                        state,
                        studyMode,
                        throwable
                    )
                }
            )
        }
    }

    fun retryError() {
        val request = savedStateHandle.get<ModePickerArg>(KEY_MODE_PICKER_REQUEST) ?: return
        // Failed retries only when it is retryable and no retry is running. Ready retries only
        // when no start is in progress. Every other state goes to buildModeList, which acts only
        // on Hidden.
        when (val currentState = _uiState.value) {
            is ModePickerState.Failed ->
                if (currentState.retryable && !currentState.retrying) {
                    openModePicker(request, null, syncIfFreeAttempted = false)
                }
            is ModePickerState.Ready ->
                if (!currentState.starting) {
                    openModePicker(request, null, syncIfFreeAttempted = false)
                }
            else -> buildModeList(
                request = request,
                selectedMode = null
            )
        }
    }

    private suspend fun handleModeError(
        state: ModePickerState.Ready,
        studyMode: StudyMode,
        error: Throwable
    ) {
        // Puts the sheet back to a clickable state, with starting and error both cleared.
        val idle = state.copy(starting = false, error = null)
        val request = state.request
        val sessionType = state.sessionType
        when (error) {
            is NoWordsError -> when (request.sessionType) {
                // An empty favorites session reopens the picker as Practice over the favorites
                // source, with no mode selected.
                SessionType.FAVORITE ->
                    openFavoriteRecordMode(
                        selectedMode = null,
                        syncIfFreeAttempted = false
                    )
                SessionType.CONTINUE -> {
                    // When continueAfter is set, the practice picker records the failed mode as
                    // previousMode. Otherwise the same mode is preselected.
                    if (request.continueAfter != null) {
                        openModePicker(
                            request.toPractice().copy(previousMode = studyMode),
                            null,
                            false
                        )
                    } else {
                        openModePicker(request.toPractice(), studyMode, false)
                    }
                }
                else -> showSessionBlocked(request, BlockReason.NO_WORDS)
            }
            is NetworkException -> {
                _uiState.value = idle
                sendEvent(
                    ShowOpenError(
                        error.isCancellation(),
                        sessionType,
                        error is NetworkError,
                        false
                    )
                )
                // After reporting the error, the picker reloads the same request. Because the
                // state is Ready again, openModePicker shows it as starting rather than Loading.
                openModePicker(request, null, false)
            }
            is PaywallBlockedError -> {
                _uiState.value = idle
                purchaseModeUnlock(request, error.reason)
            }
            is LoginRequired -> {
                // Unlike the open-time path, a login failure here hides the sheet completely. It
                // parks the chosen mode, so that mode comes back preselected after login.
                pendingSession = null
                clearPendingModePickerRequest()
                _uiState.value = ModePickerState.Hidden
                showPendingModePicker(request, studyMode)
            }
            is AccountSessionExpired -> {
                pendingSession = null
                clearPendingModePickerRequest()
                _uiState.value = ModePickerState.Hidden
                runCatching { delayer.sync() }
                showPendingModePicker(request, studyMode)
            }
            else -> {
                _uiState.value = idle
                sendEvent(
                    ShowOpenError(
                        error.isCancellation(),
                        sessionType,
                        error is NetworkError,
                        false
                    )
                )
            }
        }
    }

    internal fun buildModeList(
        request: ModePickerArg,
        selectedMode: StudyMode?
    ) {
        // Acts only from Hidden. When the premium checker is ready, the normal remote load is
        // used.
        if (_uiState.value != ModePickerState.Hidden) return
        if (premiumChecker.isReady()) {
            openModePicker(request, selectedMode, false)
            return
        }

        // Otherwise the tiles are built locally. Game sessions mark disabled modes as DONE with
        // NOT_IN_REVIEW, which trackModePickerView leaves out of visible_modes. Favorites list
        // only the enabled modes, sorted and all ACTIVE.
        val tiles = when (request.sessionType) {
            SessionType.GAME -> allModeTiles().map { tile ->
                if (!tile.mode.enabled) {
                    tile.copy(
                        state = VnbState.DONE,
                        blockedReason = BlockedReason.NOT_IN_REVIEW
                    )
                } else {
                    tile
                }
            }
            SessionType.PRACTICE -> allModeTiles()
            SessionType.FAVORITE -> StudyMode.entries
                .filter { it.enabled }
                .sortedWith(NodeComparator(0))
                .map { mode ->
                    ModeTile(mode, ModeDisplay.SHOW, true, VnbState.ACTIVE, null, null)
                }
            SessionType.CONTINUE -> allModeTiles()
            else -> allModeTiles()
        }
        // Modes that are not available are placed before the tools, and available ones after them.
        val preToolsTiles = tiles.filter { !it.mode.isAvailable() }
        val postToolsTiles = tiles.filter { it.mode.isAvailable() }
        val settings = ModeTiles(
            preToolsTiles,
            postToolsTiles,
            BlockReason.NONE
        )
        val displayMode = userSettings.getDisplayMode()
        // Ready is built from positional arguments, so this order must follow its constructor. The
        // default selection comes from the tile set's chooseDefaultMode.
        val state = ModePickerState.Ready(
            request,
            0,
            request.sessionType,
            0,
            ResourceText(R.string.text_button),
            false,
            preToolsTiles,
            postToolsTiles,
            settings.chooseDefaultMode(null),
            false,
            ModeKind.MODES,
            displayMode,
            displayMode,
            true
        )
        _uiState.value = state
        trackModePickerView(state)
    }

    // lookupSupportedModes moved to belmeria/ModePickerViewModelLookupSupportedModes.kt (nothing calls it).

    private fun trackModePickerView(state: ModePickerState.Ready) {
        val sessionType = state.sessionType
        val sourceType = state.request.sourceType
        val wordCount = state.wordCount
        val supportedModes = state.preToolsTiles + state.postToolsTiles
        // Tiles hidden as NOT_IN_REVIEW are not counted as visible. Example: visible keys a and b
        // give the parameter "a,b".
        val visibleModes = supportedModes
            .filter { it.blockedReason != BlockedReason.NOT_IN_REVIEW }
            .map { it.mode }
        val lockedModes = supportedModes
            .filter { it.state == VnbState.LOCKED_PLATINUM }
            .map { it.mode }
        analytics.trackEvent(
            "vnb_mode_picker_view",
            GraphHelpers.buildSourceParams(sessionType, sourceType) + mapOf(
                "word_count" to wordCount,
                "visible_modes" to visibleModes.joinToString(",") { mode -> mode.key },
                "locked_modes" to lockedModes.joinToString(",") { mode -> mode.key },
            )
        )
    }

    private fun showSessionBlocked(
        request: ModePickerArg,
        reason: BlockReason
    ) {
        // Clearing the options and the saved request means retryError cannot reload a blocked
        // request.
        pendingSession = null
        clearPendingModePickerRequest()
        val sessionType = request.sessionType
        _uiState.value = ModePickerState.Blocked(
            request = request,
            reason = reason,
            sessionType = sessionType
        )
        analytics.trackEvent(
            "vnb_session_blocked_view",
            GraphHelpers.sessionBlockedParams(sessionType, reason)
        )
    }

    private suspend fun purchaseModeUnlock(
        request: ModePickerArg,
        reason: BlockReason2
    ) {
        clearPendingModePickerRequest()
        // UNIT_LOCKED carries no limit. Other reasons read the limit from the quota, and a failed
        // quota call leaves the limit null but still shows the paywall.
        val gameTrialLimit = if (reason == BlockReason2.UNIT_LOCKED) {
            null
        } else {
            billingManager.getQuota(true)
                .getOrNull()
                ?.limitFor(reason)
        }
        sendEvent(
            ShowPaywall4(
                PaywallContext(
                    reason = reason,
                    sourceType = request.sourceType,
                    sourceId = request.sourceId,
                    unitId = request.lessonId,
                    limit = gameTrialLimit
                )
            )
        )
    }

    private fun showPendingModePicker(
        request: ModePickerArg,
        selectedMode: StudyMode?
    ) {
        savedStateHandle[KEY_PENDING_MODE_PICKER_REQUEST] = request
        // Removing any older mode key keeps an earlier parked mode from reappearing with this
        // request.
        if (selectedMode != null) {
            savedStateHandle[KEY_PENDING_MODE_PICKER_MODE] = selectedMode.key
        } else {
            savedStateHandle.remove<String>(KEY_PENDING_MODE_PICKER_MODE)
        }
        GraphHelpers.logLoginGateView(analytics, "vocab_notebook_mode_picker")
        sendEvent(LoginClick())
    }

    /** The sheet's start button (ModePickerClickAction kind 0): starts the selected mode. */
    fun onModeClicked() = confirmStart()

    /** The sheet's retry (ModePickerClickAction kind 3): reloads the saved request. */
    fun restorePendingRequest() = retryError()

    /** One-shot events the sheet's click actions send (e.g. OpenCourse). */
    internal fun emitEvent(event: BelmeRiaKey) = sendEvent(event)

    /** The blocked dialog's "practice more": logs the action and reopens the picker as Practice for the same source. */
    fun onBlockedPracticeMore() {
        val state = _uiState.value as? ModePickerState.Blocked ?: return
        GraphHelpers.logSessionBlockedAction(analytics, state.sessionType, state.reason, "practice_more")
        // Hidden is set first so that openModePicker starts a fresh Loading state for the practice
        // request.
        _uiState.value = ModePickerState.Hidden
        openModePicker(request = state.request.toPractice(), selectedMode = null, syncIfFreeAttempted = false)
    }

    /** The blocked dialog's "later": logs the action and hides the dialog. */
    fun onBlockedLater() {
        val state = _uiState.value as? ModePickerState.Blocked ?: return
        GraphHelpers.logSessionBlockedAction(analytics, state.sessionType, state.reason, "later")
        _uiState.value = ModePickerState.Hidden
    }

    /** The login gate closed without a login: the request parked behind it is dropped. */
    fun onLoginDismissed() {
        // Only the parked keys are dropped. The saved request under KEY_MODE_PICKER_REQUEST stays
        // in place.
        savedStateHandle.remove<ModePickerArg>(KEY_PENDING_MODE_PICKER_REQUEST)
        savedStateHandle.remove<String>(KEY_PENDING_MODE_PICKER_MODE)
    }

    /**
     * The result screen confirmed deleting a word from the picker's list: the list no longer matches
     * the notebook, so the picker closes.
     */
    fun onDeleteConfirmed() = dismissModePicker()

    internal fun sendEvent(event: BelmeRiaKey) {
        // Does not suspend, so it can be called from non-suspending handlers.
        _eventChannel.trySend(event)
    }

    private fun clearPendingModePickerRequest() {
        // Clears the saved request and the per-mode request ids. A request parked behind the login
        // gate is kept.
        savedStateHandle.remove<ModePickerArg>(KEY_MODE_PICKER_REQUEST)
        savedStateHandle.remove<Map<String, String>>(KEY_RECORD_REQUEST_IDS)
    }

    private fun openFavoriteRecordMode(
        selectedMode: StudyMode?,
        syncIfFreeAttempted: Boolean
    ) {
        pendingSession = null
        clearPendingModePickerRequest()
        // Favorites reopen as a Practice session over the FAVORITE source.
        openModePicker(
            request = ModePickerArg(
                sessionType = SessionType.PRACTICE,
                sourceType = SourceType.FAVORITE
            ),
            selectedMode = selectedMode,
            syncIfFreeAttempted = syncIfFreeAttempted
        )
    }

    /**
     * Keys in the SavedStateHandle, so requests, parked requests and request ids outlive process
     * death.
     */
    companion object {
        private const val KEY_MODE_PICKER_REQUEST = "vocab_notebook_mode_picker_request_arg"
        private const val KEY_PENDING_MODE_PICKER_REQUEST =
            "vocab_notebook_mode_picker_pending_arg"
        private const val KEY_PENDING_MODE_PICKER_MODE =
            "vocab_notebook_mode_picker_pending_mode"
        private const val KEY_RECORD_REQUEST_IDS =
            "vocab_notebook_mode_picker_record_ids"
    }
}
