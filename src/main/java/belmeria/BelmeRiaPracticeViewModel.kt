/*
 * Builds the practice-source screen state by turning a PracticeSummary into one row per source,
 * each with a localized title, count text, enabled flag and selection mark. It adds texts for due
 * cards, the daily limit and the session size, and publishes the result through a StateFlow.
 * Loading goes through a UnitLoader on the view model scope: once at creation, then again on each
 * settings change or screen refresh. The preselected source comes from the saved-state arguments
 * and is reused on every reload.
 */
package belmeria
import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker as Analytics
import android.app.Application
import app.settings.SettingsRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import localization.PluralText
import localization.RawText
import localization.ResourceText
import android.content.Context
import belmeria.domain.PracticeCountFormatter
import syrevel.PracticeSourceOption
import syrevel.PracticeSummary
import syrevel.SourceType

@HiltViewModel
class BelmeRiaPracticeViewModel @Inject constructor(
    internal val repository: Application,
    private val settings: SettingsRepository,
    private val formatter: PracticeCountFormatter,
    @ApplicationContext private val getSummary: Context,
    internal val analytics: Analytics,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var summary: PracticeSummary? = null
    var hasLoaded: Boolean = false
    var isRefreshing: Boolean = false

    /**
     * Parsed once from the saved-state argument, so the same preselection applies to every reload
     * for the life of the view model.
     */
    private val preselect: SourceType? =
        parsePreselect(savedStateHandle.get<String>("arg_vocab_notebook_practice_preselect"))

    /**
     * Starts in the loading state with no rows, no selection and no hint texts until showContent
     * replaces the whole value.
     */
    private val _uiState = MutableStateFlow(
        BelmeRiaPracticeUiState(PracticeScreenState.LOADING, emptyList(), null, false, null, null)
    )
    val uiState: StateFlow<BelmeRiaPracticeUiState> = _uiState.asStateFlow()

    /**
     * Events sent while nothing collects wait in the buffer, and receiveAsFlow hands each event to
     * a single collector.
     */
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    private val refresher = UnitLoader(viewModelScope)

    init {
        viewModelScope.launch {
            // Each settings change reloads as a refresh, so the current content stays on screen
            // instead of the loading state.
            settings.observeChanges().collect { loadSources(true) }
        }
        loadSources(false)
    }

    /** Set by the screen on its first resume; later resumes call [refresh]. */
    var resumedOnce = false

    /** The screen's resume refresh (BelmeRiaFragment3 calls refresh(true)): [loadSources] under that name. */
    fun refresh(isRefresh: Boolean) = loadSources(isRefresh)

    fun loadSources(isRefresh: Boolean) {
        // A refresh keeps the current content visible instead of showing the loading screen.
        if (!isRefresh) {
            _uiState.update { it.copy(screen = PracticeScreenState.LOADING) }
        }
        refresher.load(isRefresh) {
            // While no summary is stored, the block returns here and leaves the state unchanged.
            val result = summary ?: return@load
            summary = result
            showContent(result, preselect)
        }
    }

    fun showContent(summary: PracticeSummary, selected: SourceType?) {
        val items = summary.sources.map { source: PracticeSourceOption ->
            val type = source.type
            val count = source.count()
            // Picks the title resource by the source type's ordinal; an ordinal above 8 throws.
            val titleRes = when (type.ordinal) {
                0 -> 2131954967
                1 -> 2131954970
                2 -> 2131955064
                3 -> 2131955068
                4 -> 2131955061
                5 -> 2131955200
                6 -> 2131955198
                7 -> 2131954969
                8 -> 2131955163
                else -> throw NoWhenBranchMatchedException()
            }
            val title = ResourceText(titleRes)
            // Only the ALL source gets a subtitle; every other row has none.
            val subtitle = if (type == SourceType.ALL) ResourceText(2131955157) else null
            val label = source.label
            val countText = PluralText(2131820616, count, listOf(formatter.format(count, label)))
            // A row is enabled only when its count is above zero, so a source with 0 words shows
            // disabled, and it is marked selected when its type equals the selected type.
            PracticeSourceItemUi(type, title, subtitle, countText, count > 0, type == selected)
        }
        // The due hint needs both the ALL source selected and a totalDue of at least 1.
        val showDueHint = selected == SourceType.ALL && summary.totalDue > 0
        val limit = summary.dailyLimit
        // With no daily limit in the summary, the limit text is null and the screen gets no limit
        // line.
        val limitText = if (limit != null) {
            PluralText(2131820576, limit, listOf(RawText(limit.toString())))
        } else {
            null
        }
        // The session text always uses a fixed count of 8, both as the plural quantity and as the
        // shown number.
        val sessionText = PluralText(2131820596, 8, listOf(RawText(8.toString())))
        _uiState.value = BelmeRiaPracticeUiState(
            PracticeScreenState.CONTENT,
            items,
            selected,
            showDueHint,
            limitText,
            sessionText,
        )
    }
}
