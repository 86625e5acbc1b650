/*
 * Loads one source's units for the units screen, maps each unit to a tile state and action, and
 * turns taps into one-shot effects. The source type, id and title come from saved navigation
 * arguments. JLPT sources load through the pending-fetch use case by level, and other sources
 * through the notebook repository by source id. Results land in a single state flow, while toasts,
 * mode pickers, learning starts and paywalls go out through a buffered channel. Submitted answers
 * and changes in the number of reviewed cards trigger silent reloads; the card-based reload waits
 * for a first successful load.
 */
package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics as PaywallAnalyticsHelper
import app.dispatch.AppHelpers
import com.belmevex.heyjapan.utils.helper.LocaleHelper as AppLocaleManager
import app.session3.AnswerSubmitUseCase
import app.session3.GetAllSrsCardsUseCase
import app.session3.PendingFetchUseCase
import app.sort.SyncUseCase
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.ModePickerArg
import localization.PaywallContext
import localization.ResourceText
import vocab.notebook.BelmeRiaStyles.sourceTitleText as createSourceLabel
import belmeria.OpenModePicker as OpenUnitModePicker
import belmeria.ShowPaywall as ShowUnitPaywall
import syrevel.BlockReason2
import syrevel.JlptLevel
import syrevel.NotebookUnit
import syrevel.ServerError
import syrevel.SessionType
import syrevel.SourceType
import syrevel.UnitAction
import syrevel.UnitCatalog
import syrevel.TileState

@HiltViewModel
class BelmeRiaUnitsViewModel @Inject constructor(
    private val apiClient: app.vocab.notebook2.NotebookRepository,
    private val pendingFetchUseCase: PendingFetchUseCase,
    private val appLocaleManager: AppLocaleManager,
    private val getAllSrsCardsUseCase: GetAllSrsCardsUseCase,
    private val syncUseCase: SyncUseCase,
    private val answerSubmitUseCase: AnswerSubmitUseCase,
    private val authApiClient: ApiClient,
    internal val analytics: PaywallAnalyticsHelper,
    private val appHelpers: AppHelpers,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing or unmatched source type argument falls back to TOPIC, so every later branch sees
     * a known type.
     */
    internal val sourceType = savedStateHandle.get<String>("arg_vocab_notebook_units_source_type").let { value ->
        SourceType.all.find { it.value == value } ?: SourceType.TOPIC
    }
    /**
     * A missing id becomes an empty string rather than null.
     */
    internal val sourceId = savedStateHandle.get<String>("arg_vocab_notebook_units_source_id").orEmpty()
    /**
     * May be null; it is read only as the paywall label fallback when the loaded catalog has no
     * non-blank title.
     */
    internal val sourceTitle = savedStateHandle.get<String>("arg_vocab_notebook_units_title")
    /**
     * JLPT sources show a grid of tiles and every other type shows rows; this is fixed for the
     * ViewModel's lifetime.
     */
    internal val layoutMode = if (sourceType == SourceType.JLPT) {
        LayoutMode.GRID
    } else {
        LayoutMode.ROWS
    }
    /**
     * Starts in LOADING with no units and the layout chosen above, until the first load finishes.
     */
    private val _uiState = MutableStateFlow(
        UnitListUiState(LoadState.LOADING, null, null, emptyList(), false, layoutMode)
    )

    val uiState: StateFlow<UnitListUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so effects sent before the screen collects are held; receiveAsFlow hands each
     * effect to only one collector, once.
     */
    private val _snackFlow = Channel<NotebookToastEvent>(Channel.BUFFERED)

    val snackFlow = _snackFlow.receiveAsFlow()

    internal val unitLoader = UnitLoader(scope = viewModelScope)

    /**
     * The last successfully loaded catalog, kept so openUnit can read the source title for the
     * paywall label.
     */
    internal var unitCatalog: UnitCatalog? = null

    /**
     * Becomes true after the first successful load and gates the reviewed-card observer below.
     */
    internal var hasLoadedUnits = false

    private var isRefreshing = false

    init {
        viewModelScope.launch {
            // Each submitted answer starts a silent reload, so learned counts and tile states
            // update without a loading screen.
            answerSubmitUseCase.submittedAnswers.collect { refresh(silent = true) }
        }
        viewModelScope.launch {
            // Counts the cards with at least one review; distinctUntilChanged drops repeats, so
            // the counts 5, 5, 6 pass on only 5 and 6.
            getAllSrsCardsUseCase()
                .map { cards -> cards.count { it.totalReviews > 0 } }
                .distinctUntilChanged()
                .collect {
                    // Skipped until a first load has succeeded, so early emissions don't start
                    // reloads alongside the load started below.
                    if (hasLoadedUnits) {
                        refresh(silent = true)
                    }
                }
        }
        // The first load is non-silent, so the screen shows LOADING until it finishes.
        refresh(silent = false)
    }

    /**
     * A non-silent call first switches the screen to LOADING; a silent one keeps the current
     * content visible while reloading.
     */
    fun refresh(silent: Boolean) {
        if (!silent) {
            _uiState.update { it.copy(screen = LoadState.LOADING) }
        }

        // On success the catalog is cached and each unit is mapped to a tile; on failure only the
        // screen becomes ERROR, and the previous units stay in the state.
        unitLoader.load(silent) {
            loadUnits()
                .onSuccess { catalog ->
                    unitCatalog = catalog
                    hasLoadedUnits = true
                    _uiState.update {
                        it.copy(
                            screen = LoadState.SUCCESS,
                            units = catalog.units.map(NotebookUnit::toUi)
                        )
                    }
                }
                .onFailure {
                    _uiState.update { ui -> ui.copy(screen = LoadState.ERROR) }
                }
        }
    }

    // BelmeRiaUnitsFragment's calls: a tapped unit row/tile, the error block's retry, and a finished sign-in.
    fun onUnitClick(unit: BelmeRiaUnitUi) = openUnit(unit.unitId)

    fun onLoadListClicked() = refresh(silent = false)

    // Signed in: unit access may have changed, so the units reload in place.
    fun onLoginSucceeded() = refresh(silent = true)

    /**
     * Looks up the tapped unit in the current state and logs an open event. Then a unit with no
     * action gets an unknown-error toast and a disabled one gets a not-ready toast. Otherwise its
     * action picks the effect. An id not in the current list does nothing, not even the event.
     */
    fun openUnit(unitId: String) {
        val unit = _uiState.value.units.find { it.unitId == unitId } ?: return
        val action = unit.action
        // The state parameter is the tile state's enum name in lower case, so LOCKED_PRACTICE is
        // sent as locked_practice.
        analytics.trackEvent(
            eventName = "vnb_unit_open",
            params = mapOf(
                "source_type" to sourceType.value,
                "source_id" to sourceId,
                "unit_id" to unit.unitId,
                "state" to unit.tileState.name.lowercase()
            )
        )
        // Units mapped by toUi have no action only when their tile is EMPTY.
        if (action == null) {
            setEffect(
                ShowToastMessage(
                    ResourceText(R.string.vocab_notebook_unknown_error)
                )
            )
            return
        }
        if (!unit.ctaEnabled) {
            setEffect(
                ShowToastMessage(
                    ResourceText(R.string.vocab_notebook_unit_not_ready_toast)
                )
            )
            return
        }

        // Every action except UNLOCK launches a background unit sync that isn't awaited, so the
        // effect below is sent without waiting for it.
        if (action != UnitAction.UNLOCK) {
            val unitIds = listOf(unit.unitId)
            if (unitIds.isNotEmpty()) {
                viewModelScope.launch {
                    syncUseCase.syncUnits(unitIds)
                }
            }
        }

        when (action) {
            UnitAction.PRACTICE -> {
                // A locked unit with practice enabled opens the mode picker for a practice session
                // on this one unit, not a learning session.
                setEffect(
                    OpenUnitModePicker(
                        ModePickerArg(
                            sessionType = SessionType.PRACTICE,
                            sourceType = sourceType,
                            sourceId = sourceId,
                            lessonId = unit.unitId,
                            sourceName = unit.name
                        )
                    )
                )
            }

            // REVIEW is the only action here that keeps already learned words; START, CONTINUE and
            // MARK_LEARNED exclude them.
            UnitAction.START, UnitAction.CONTINUE, UnitAction.MARK_LEARNED, UnitAction.REVIEW -> {
                setEffect(
                    StartLearning(
                        target = BelmeRiaUnitLearningTarget(
                            sourceType = sourceType,
                            sourceId = sourceId,
                            unitId = unit.unitId,
                            unitName = unit.name,
                            excludeLearned = action != UnitAction.REVIEW
                        )
                    )
                )
            }

            UnitAction.UNLOCK -> {
                // Prefer the loaded source name, fall back to the title passed in the arguments.
                val title = unitCatalog?.source?.title?.takeIf { it.isNotBlank() } ?: sourceTitle.orEmpty()
                // The paywall gets the UNIT_LOCKED reason with the unit's order and ids, plus a
                // label built from the source type and the chosen title.
                setEffect(
                    ShowUnitPaywall(
                        PaywallContext(
                            reason = BlockReason2.UNIT_LOCKED,
                            unitOrder = unit.order,
                            sourceType = sourceType,
                            sourceId = sourceId,
                            unitId = unit.unitId
                        ),
                        createSourceLabel(sourceType, title)
                    )
                )
            }
        }
    }

    /**
     * trySend never suspends and its result isn't checked, so this can be called from the
     * non-suspending tap handlers.
     */
    private fun setEffect(effect: NotebookToastEvent) {
        _snackFlow.trySend(effect)
    }

    /**
     * A JLPT source resolves its level by a case-insensitive match of sourceId against the level
     * keys. No match fails with a non-retryable unknown_source error without calling either
     * loader.
     */
    private suspend fun loadUnits(): Result<UnitCatalog> {
        return when (sourceType) {
            SourceType.JLPT -> {
                val jlptLevel = JlptLevel.all.find { it.key.equals(sourceId, ignoreCase = true) }
                    ?: return Result.failure(ServerError(httpCode = null, code = "unknown_source", retryable = false))
                pendingFetchUseCase(jlptLevel)
            }

            else -> apiClient.fetchUnitsBySourceId(sourceId)
        }
    }

    /**
     * Counts units that have words and whose learned count reaches the word count: 10 of 10 or 12
     * of 10 count, and 0 of 0 does not.
     */
    internal fun countCompletedUnits(units: List<NotebookUnit>): Int {
        return units.count { it.wordCount > 0 && it.learnedCount >= it.wordCount }
    }
}

/**
 * A unit's tile: a locked unit offers practice when its practice is enabled and the unlock otherwise;
 * an open one starts, continues, or (every word learned) reviews. A unit without words has no action.
 */
private fun NotebookUnit.toUi(): BelmeRiaUnitUi {
    // The checks run in order and locking wins, so a locked unit with every word learned is still
    // LOCKED or LOCKED_PRACTICE.
    val tileState = when {
        isLocked -> if (practiceEnabled) TileState.LOCKED_PRACTICE else TileState.LOCKED
        // A word count of zero or less gives EMPTY before the learned check, which would otherwise
        // call 0 of 0 DONE.
        wordCount <= 0 -> TileState.EMPTY
        learnedCount >= wordCount -> TileState.DONE
        // For example, 3 of 10 learned is NOW with CONTINUE, and 0 of 10 is START.
        learnedCount > 0 -> TileState.NOW
        else -> TileState.START
    }
    val action = when (tileState) {
        TileState.LOCKED_PRACTICE -> UnitAction.PRACTICE
        TileState.LOCKED -> UnitAction.UNLOCK
        TileState.EMPTY -> null
        TileState.DONE -> UnitAction.REVIEW
        TileState.NOW -> UnitAction.CONTINUE
        TileState.START -> UnitAction.START
    }
    // ctaEnabled is false only for EMPTY tiles, which are also the only ones without an action.
    return BelmeRiaUnitUi(unitId, order, name, wordCount, learnedCount, tileState, action, tileState != TileState.EMPTY)
}
