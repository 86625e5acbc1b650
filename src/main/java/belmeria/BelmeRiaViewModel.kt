/*
 * Builds the vocab notebook status screen for one NotebookVariant taken from saved state.
 * fetchData launches a load that fetches a BelmeRiaStatus, keeps it as the current status and
 * publishes the FavoritesContent built from it. uiState stays Idle until the first load finishes
 * and goes back to Idle when a loud load starts. buildUiModel turns a status into the caption,
 * review button state, mastered progress, per-group counts and the no-due schedule line. setItems
 * rebuilds that model from the stored status with new group counts.
 */
package belmeria
import com.belmevex.heyjapan.R
import app.streak.Clock2
import android.app.Application

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.collector.PaywallAnalytics
import app.sale2.MathUtils
import app.session3.AnswerSubmitUseCase
import app.session3.BoardUtils
import app.session3.StudySessionUseCase
import app.session3.ValidationRules
import app.session3.VocabFetchUseCase
import app.sort.SyncUseCase
import app.tagged.TaggedDelegate
import app.util5.AppUtils
import app.words.DefaultVariantHolder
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
import syrevel.InDays
import syrevel.NotebookVariant
import syrevel.ReminderSpecOne
import syrevel.ReminderSpecZero
import syrevel.BelmeRiaReviewCta
import syrevel.VocabGroupCount
import syrevel.BelmeRiaStatus
import syrevel.WordGroup
import app.purchase.SubscriptionRepository
import javax.inject.Named

/**
 * Vocab notebook status screen: builds the favorites summary from the fetched status. Joined from
 * two first-commit pieces; the toast events ([NotebookToastEvent]) go out through [events].
 */
@HiltViewModel
class BelmeRiaViewModel @Inject constructor(
    val repository: SubscriptionRepository,
    private val settings: VocabFetchUseCase,
    private val vocabRepository: Application,
    private val labelFormatter: BoardUtils,
    private val sourceResolver: ValidationRules,
    @Named("reminder_dates") private val mappingResolver: StudySessionUseCase,
    private val statusProvider: SyncUseCase,
    private val resourceProvider: Application,
    val analytics: PaywallAnalytics,
    private val clock: Clock2,
    /** The signed-in check (isReady); the notebook home reloads on return only for a signed-in user. */
    val userSession: CallbackBridge,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Matches the saved argument against enum names; a missing or unknown name falls back to
     * DefaultVariantHolder.DEFAULT_VARIANT.
     */
    private val variant: NotebookVariant = run {
        val raw: String? = savedStateHandle.get<String>("arg_vocab_notebook_status_variant")
        NotebookVariant.entries.firstOrNull { it.name == raw } ?: DefaultVariantHolder.DEFAULT_VARIANT
    }

    val _events: Channel<NotebookToastEvent> = Channel(Channel.BUFFERED)

    /**
     * Idle doubles as the loading state: it is the value before the first status and the value a
     * loud load resets to.
     */
    private val uiStateFlow = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val uiState: StateFlow<LoadingState> = uiStateFlow.asStateFlow()
    val events: Flow<NotebookUiEvent> = _events.receiveAsFlow()

    private var loadJob: Job? = null
    internal var pendingJob: Job? = null
    /**
     * Last fetched status, null until a load completes; setItems needs it to rebuild.
     */
    private var state: BelmeRiaStatus? = null

    init {
        viewModelScope.launch {
            fetchData(showError = false, canShowLoading = true)
        }
    }

    /**
     * Ignored before the first status arrives and for an empty list. Otherwise only the groups are
     * replaced, and the whole model is rebuilt and published.
     */
    fun setItems(items: List<VocabGroupCount>) {
        val current = state ?: return
        if (items.isEmpty()) return
        state = current.copy(groups = items)
        val content: FavoritesContent = buildUiModel(state!!)
        uiStateFlow.value = content
    }

    private fun buildUiModel(state: BelmeRiaStatus): FavoritesContent {
        val groups = state.groups
        val learningCount = state.learningCount
        val masteredCount = state.masteredCount
        // When the status has no total, it is the summed weight of the ALL group.
        val totalWords = state.totalWords ?: AppUtils.sumWeightsByGroup(groups, WordGroup.ALL)
        val caption = when (variant) {
            // Favorites and entries variants use different plural resources, each with the total
            // as quantity and as its argument.
            NotebookVariant.FAVORITES -> PluralText(
                resourceId = 2131820614,
                quantity = totalWords,
                args = listOf(RawText(totalWords.toString()))
            )
            // V06 (the home layout variant BelmeRiaStatusObserver names) counts the whole notebook's entries too.
            NotebookVariant.ENTRIES, NotebookVariant.V06 -> PluralText(
                resourceId = R.plurals.word_count_text,
                quantity = totalWords,
                args = listOf(RawText(totalWords.toString()))
            )
        }
        // Without a today badge, review stays enabled and never counts as no-due; the pill appears
        // only for a ready session with at least one word.
        val dueBadge = state.today
        val reviewState = if (dueBadge == null) {
            val pill = if (state.dueSessionReady && state.dueSessionSize > 0) {
                PluralText(
                    resourceId = 2131820578,
                    quantity = state.dueSessionSize,
                    args = listOf(RawText(state.dueSessionSize.toString()))
                )
            } else {
                null
            }
            ReviewUi(pill, true, false)
        } else {
            // With dueTotal 5 and remaining 2, the CTA is enabled with count 2. With remaining 0,
            // it is enabled with no count. With dueTotal 0, it is disabled.
            val cta: BelmeRiaReviewCta = when {
                dueBadge.dueTotal <= 0 -> BelmeRiaReviewCta(enabled = false, count = null)
                dueBadge.remaining <= 0 -> BelmeRiaReviewCta(enabled = true, count = null)
                else -> BelmeRiaReviewCta(enabled = true, count = dueBadge.remaining)
            }
            val labelRes = ResourceText(resourceId = 2131954922)
            // A disabled CTA is the only case that marks the screen as no-due. A count shows a
            // pill only when the due session is ready and non-empty; otherwise review stays
            // enabled with no label.
            when {
                !cta.enabled -> ReviewUi(null, false, true)
                cta.count == null -> ReviewUi(labelRes, true, false)
                state.dueSessionReady && state.dueSessionSize > 0 -> ReviewUi(
                    pill = PluralText(
                        resourceId = 2131820578,
                        quantity = cta.count,
                        args = listOf(RawText(cta.count.toString()))
                    ),
                    enabled = true,
                    noDue = false
                )
                else -> ReviewUi(null, true, false)
            }
        }
        val footer = ResourceText(resourceId = R.string.footer, args = listOf(RawText(masteredCount.toString())))
        // Mastered share of all words, clamped to 0..1; for example, 30 of 120 gives 0.25. A zero
        // total gives 0 instead of dividing by zero.
        val progress = if (totalWords > 0) {
            MathUtils.clamp(masteredCount.toFloat() / totalWords.toFloat(), 0.0f, 1.0f)
        } else {
            0.0f
        }
        val showLegend = totalWords > 0
        // One item per entry of ALL_GROUPS, in that order, even for groups absent from the status.
        // The label text comes from textOrNumber with the group's countDisplay when the status has
        // that group.
        val groupCounts = DefaultVariantHolder.ALL_GROUPS.map { group ->
            val weight = AppUtils.sumWeightsByGroup(groups, group)
            val labelCount = groups.find { it.group == group }
            GroupItem(
                group = group,
                weight = weight,
                label = PluralText(
                    resourceId = R.plurals.word_count_text,
                    quantity = weight,
                    args = listOf(RawText(labelFormatter.textOrNumber(weight, labelCount?.countDisplay)))
                )
            )
        }
        val isFromCache = state.isFromCache
        // Cached data still shows the review state but never enables the button.
        val reviewEnabled = reviewState.enabled && !isFromCache
        val reviewNoDue = reviewState.noDue
        // The schedule line exists only for no-due screens. A null nextDueDate, or a reminder kind
        // other than the three handled, leaves schedule null inside the block.
        val noDueSubtitle = if (reviewNoDue) {
            val duration = state.nextDueDate?.let { mappingResolver.reminderForDate(it) }
            val text: LocalizedText? = duration?.let { dur ->
                when (dur) {
                    ReminderSpecZero -> ResourceText(resourceId = R.string.reminder_off)
                    ReminderSpecOne -> ResourceText(resourceId = R.string.reminder_default)
                    is InDays -> PluralText(
                        resourceId = 2131820597,
                        quantity = dur.days,
                        args = listOf(RawText(dur.days.toString()))
                    )
                    else -> null
                }
            }
            NoDueBlock(schedule = text)
        } else {
            null
        }
        return FavoritesContent(
            variant = variant,
            learningCountText = learningCount.toString(),
            masteredLabel = footer,
            masteredCountText = masteredCount.toString(),
            totalCountLabel = caption,
            masteredProgress = progress,
            showLegend = showLegend,
            groupCounts = groupCounts,
            reviewNowLabel = reviewState.pill,
            dueTotalSize = state.dueSessionSize,
            isDataNotUpToDate = isFromCache,
            reviewNowEnabled = reviewEnabled,
            isNoDue = reviewNoDue,
            noDueSubtitle = noDueSubtitle
        )
    }

    /**
     * The screen's reload on resume: LOUD shows the loading state first, SILENT keeps the content
     * shown until the new status arrives; [force] replaces a load that is still running.
     */
    fun refresh(mode: RefreshMode, force: Boolean) =
        fetchData(showError = force, canShowLoading = mode == RefreshMode.LOUD)

    // A running load is only replaced when showError forces a reload.
    fun fetchData(showError: Boolean, canShowLoading: Boolean) {
        // A call while a load is active and not forced is dropped; for example, refresh(SILENT,
        // false) during a running load does nothing. With no active load, any call starts one.
        if (showError || loadJob?.isActive != true) {
            // Cancels the old load first so its result cannot overwrite the newer one.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                if (canShowLoading) {
                    uiStateFlow.value = LoadingState.Idle
                }
                // showError is passed on to the fetch as well as deciding whether to replace a
                // running load.
                val status = settings.fetch(variant, showError)
                // Stored before publishing, so a later setItems rebuilds from this status.
                state = status
                uiStateFlow.value = buildUiModel(status)
            }
        }
    }

    companion object {
        // Status with no words, no groups and no due session.
        @JvmField
        val EMPTY_STATUS = BelmeRiaStatus(0, 0, 0, emptyList(), false, 0, null, null, false)
    }
}
