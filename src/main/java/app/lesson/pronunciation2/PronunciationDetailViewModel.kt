/*
 * Builds the pronunciation detail sheet's state from its navigation arguments in SavedStateHandle
 * and publishes it through uiState. initDetailTabState must run first: it looks up the question's
 * latest take, seeds the header and questionId, shows a loading state, then calls
 * fetchPronunciation. Until then, fetchPronunciation and refresh do nothing. fetchPronunciation
 * resolves access and turns the feedback into sound cards, a pitch section, grammar rows and
 * badges, then picks the tab, open cards and lock. It saves the tab, open cards, a tracked flag
 * and an unlock flag back into saved state, so a recreated view model shows the same choices.
 * checkUnlock clears the preview lock once the tier is PLATINUM.
 */
package app.lesson.pronunciation2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.animation3.LottieCacheHelper
import app.flow.PlayerReleaser
import app.flow.TrialAccessGate
import app.coroutine6.TouchpointEligibilityRepository
import app.pronunciation.ContentErrorRow
import app.pronunciation.CountDetail
import app.pronunciation.CoursePronunciationDetailContent
import app.pronunciation.CoursePronunciationDetailHeader
import app.pronunciation.CoursePronunciationPitchCell
import app.pronunciation.CoursePronunciationPitchSection
import app.pronunciation.CoursePronunciationPitchWordRow
import app.pronunciation.DetailTab
import app.pronunciation.ExtraDetail
import app.pronunciation.PronunciationAnalytics
import app.lesson.pronunciation2.PronunciationEvent
import app.pronunciation.CoursePronunciationSoundCard
import app.pronunciation.CoursePronunciationPitchIssue
import app.pronunciation.mapping.PitchGrades
import app.pronunciation.mapping.chart
import app.pronunciation.mapping.toErrorItem
import app.pronunciation3.RedirectOutput
import model.FeedbackResult
import app.pronunciation.rows.suggestionsFor
import app.pronunciation2.PronunciationSummary
import app.pronunciation3.RedirectGone as ExpiredError
import app.coroutine.state.NetworkError
import syrevel.NotFoundError
import app.blackfriday.PlanTier
import app.model.AccessResult as PronunciationDetailData
import app.pronunciation3.RedirectFailure
import app.pronunciation3.RedirectInput
import app.pronunciation3.RedirectInputFactory
import app.pronunciation3.RedirectSuccess
import app.coroutine.state.TimeoutError
import syrevel.UnavailableError
import app.speech.SharedWrapper
import domain.SyncRepository
import pronunciation.PronunciationGrade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class PronunciationDetailViewModel @Inject constructor(
    val savedState: SavedStateHandle,
    private val courseSource: LottieCacheHelper,
    private val analyze: TrialAccessGate,
    private val audioManager: SharedWrapper,
    val recorder: PlayerReleaser,
    val analytics: PronunciationAnalytics,
    private val scorer: TouchpointEligibilityRepository,
    private val lifecycleOwner: SavedStateHandle,
    private val takes: SyncRepository,
) : ViewModel() {

    val ioDispatcher = Dispatchers.IO
    /**
     * Starts idle. Each load step replaces the whole phase: closed, loading, error, expired or
     * content. uiStateAccess is the read-only view of it.
     */
    val uiState = MutableStateFlow<PronunciationPhase>(PronunciationStateIdle)
    val uiStateAccess: StateFlow<PronunciationPhase> = uiState.asStateFlow()

    /**
     * With receiveAsFlow, each buffered event goes to only one collector, not to all of them.
     */
    val eventChannel = Channel<PronunciationEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Null when the argument is missing. Then the init unlock check, initDetailTabState and
     * fetchPronunciation all return without doing anything.
     */
    val question: RedirectInput? =
        savedState.get<String?>(KEY_QUESTION)?.let { RedirectInputFactory.create(it) }

    /**
     * A blank value is replaced by input.sentence() when the header is seeded.
     */
    private val referenceText: String =
        (savedState.get<String?>(KEY_REFERENCE_TEXT)) ?: ""

    /**
     * Missing and blank both become null, so the word-audio fallback only ever uses a non-blank
     * sample.
     */
    val sampleAudio: String? =
        (savedState.get<String?>(KEY_SAMPLE_AUDIO)).takeIf { !it.isNullOrBlank() }

    /**
     * Only an exact match with MODE_LOCKED_PREVIEW counts; a missing or other mode is an unlocked
     * sheet.
     */
    private val lockedPreview: Boolean =
        savedState.get<String?>(KEY_MODE) == MODE_LOCKED_PREVIEW

    /**
     * Blank becomes null. Besides its analytics value, whether it is present decides if the view
     * event reports "locked" at all.
     */
    private val touchpoint: String? =
        (savedState.get<String?>(KEY_TOUCHPOINT)).takeIf { !it.isNullOrBlank() }

    /**
     * Set only by refresh, so each refresh cancels the one before it. The first load, started in
     * initDetailTabState, is not tracked here.
     */
    private var loadJob: Job? = null
    /**
     * Written together with questionId in initDetailTabState. fetchPronunciation needs both and
     * reuses this seed for every error and content state.
     */
    private var header: CoursePronunciationDetailHeader? = null
    /**
     * Also serves as the run-once guard of initDetailTabState: once it is non-null, later calls
     * return at once.
     */
    private var questionId: String? = null

    init {
        // A locked preview checks the tier as soon as the view model is created. The unlock
        // patches whatever state is current, so it works before or after the content arrives.
        if (lockedPreview) {
            viewModelScope.launch {
                val input = question ?: return@launch
                checkUnlock(input)
            }
        }
    }

    /**
     * Seeds the detail from the sheet's arguments (LessonPronunciationViewModel.openDetail): the
     * question's latest recorded take gives the attempt id its feedback is stored under and the
     * header's score; the grade colour follows the score as the platinum sentence detail seeds its
     * header (0..40 BAD, 41..69 FAIR, 70..100 GOOD), over the reference sentence with no grades
     * yet. The header shows at once as loading, then the detail loads (tab from KEY_TAB). A
     * question with no take has nothing to show, so the sheet closes. Runs once per view model.
     */
    fun initDetailTabState() {
        val input = question ?: return
        if (questionId != null) return
        viewModelScope.launch {
            // The take lookup runs on IO; the state writes after it run back on the viewModelScope
            // dispatcher.
            val take = withContext(ioDispatcher) { takes.findSession(input) }
            if (take == null) {
                uiState.value = PronunciationStateClosed
                return@launch
            }
            // The clamp is only for picking the grade. For example, a score of 105 clamps to 100
            // and gives GOOD, 55 gives FAIR and 40 gives BAD, but the header keeps the raw 105.
            val clamped = take.score.coerceIn(0, 100)
            val grade = if (clamped <= 40) {
                PronunciationGrade.BAD
            } else if (clamped <= 69) {
                PronunciationGrade.FAIR
            } else {
                PronunciationGrade.GOOD
            }
            val sentence = referenceText.ifBlank { input.sentence() }
            // sentenceGrades holds one null per character, so its length always equals the
            // sentence length.
            val seed = CoursePronunciationDetailHeader(
                score = take.score,
                grade = grade,
                sentence = sentence,
                sentenceGrades = List(sentence.length) { null },
                romaji = emptyList(),
                spoken = "",
                showScoreSubtitle = false,
            )
            questionId = take.attemptId
            header = seed
            uiState.value = LoadingState(seed)
            // Runs in the same coroutine, so content or an error always replaces the loading state
            // set just before it.
            fetchPronunciation()
        }
    }

    /**
     * The unlock flag lives in saved state, so an unlock done by checkUnlock survives recreation.
     * It is read fresh on every call.
     */
    private fun isPreviewLocked(): Boolean =
        lockedPreview && savedState.get<Boolean?>(KEY_DETAIL_UNLOCKED) != true

    private suspend fun fetchPronunciation() {
        val input = question ?: return
        val qId = questionId ?: return
        val ct = header ?: return

        // Read before the request and passed to resolveAccess. It is read again when building the
        // lock, because checkUnlock may have unlocked while the request was running.
        val previewLocked = isPreviewLocked()
        val accessResult = analyze.resolveAccess(input, qId, previewLocked)

        when (accessResult) {
            is RedirectFailure -> {
                val error = accessResult.error
                // NotFoundError and UnavailableError skip the error state and analytics and close
                // the sheet instead.
                if (error !is NotFoundError && error !is UnavailableError) {
                    // While the preview is locked, every shown error is ErrorState(ct, true), even
                    // an expired one. Otherwise ExpiredError gets its own state and anything else
                    // is ErrorState(ct, false).
                    uiState.value =
                        if (previewLocked) ErrorState(ct, true)
                        else if (error == ExpiredError) ExpiredState(ct)
                        else ErrorState(ct, false)

                    // Network and timeout errors report "network", ExpiredError reports "expired",
                    // and every other error reports "server".
                    val reason =
                        when (error) {
                            is NetworkError,
                            is TimeoutError -> "network"
                            else -> if (error == ExpiredError)
                                "expired" else "server"
                        }
                    analytics.trackEvent(
                        "lesson_pron_detail_error",
                        mapOf("reason" to reason)
                    )
                    return
                }
                uiState.value = PronunciationStateClosed
            }

            is RedirectSuccess<*> -> {
                val detailData = accessResult.value as PronunciationDetailData
                val audioSrc = touchpoint
                val analysis = detailData.value as FeedbackResult
                val pitch = analysis.summary

                // Build sound cards
                val soundCards = analysis.words.map { item ->
                    val audio =
                        if (item.audioPath.isNullOrBlank()) {
                            if (!sampleAudio.isNullOrBlank()) sampleAudio else null
                        } else item.audioPath
                    CoursePronunciationSoundCard(
                        item = item.toErrorItem(),
                        audio = audio
                    )
                }

                // Null when the analysis has no pitch summary; the tab resolution below depends on
                // that null.
                val pitchSection = pitch
                    ?.let { summary ->
                        CoursePronunciationPitchSection(
                            chart = summary.chart,
                            matchPercent = summary.score,
                            matchGrade = PitchGrades.gradeFor(summary.score),
                            cells = ArrayList(summary.chart.syllables.map {
                                CoursePronunciationPitchCell(
                                    kana = it.kana,
                                    grade = it.grade
                                )
                            }),
                            sentenceIssues = summary.drills.map { CoursePronunciationPitchIssue(it.prompt, it.answer) },
                            // A flagged region is a word whose pitch is wrong: it shows the
                            // rationale, a correct word its tone pattern.
                            words = ArrayList(summary.regions.map {
                                CoursePronunciationPitchWordRow(
                                    surface = it.region,
                                    text = if (!it.flagged) it.tone else it.rationale,
                                    correct = !it.flagged
                                )
                            }),
                            allMatch = summary.regions.all { !it.flagged } &&
                                    summary.drills.isEmpty()
                        )
                    }

                // For example, 0 words gives ExtraDetail and 3 words gives CountDetail(3).
                val pronounceDetail =
                    if (soundCards.size == 0) ExtraDetail
                    else CountDetail(soundCards.size)

                // Null without a summary. With no regions, or none flagged, it is ExtraDetail.
                // Five regions with two flagged give CountDetail(2).
                val pitchDetail =
                    pitch?.let {
                        if (it.regions.isEmpty() || it.regions.all { s -> !s.flagged })
                            ExtraDetail
                        else CountDetail(it.regions.count { s -> s.flagged })
                    }

                // Each hint's kind name must match a RedirectOutput.Type constant, because
                // Enum.valueOf throws IllegalArgumentException on an unknown name.
                val grammarRows = analysis.errorHints.map { row ->
                    ContentErrorRow(
                        type = RedirectOutput.Type.valueOf(row.kind.name),
                        segments = suggestionsFor(row)
                    )
                }

                val lessonContent = CoursePronunciationDetailContent(
                    pronunciationBadge = pronounceDetail,
                    pitchBadge = pitchDetail,
                    soundCards = soundCards,
                    contentErrors = grammarRows,
                    pitch = pitchSection
                )

                // Resolve initial tab
                val restoredTabName =
                    savedState.get<String?>(KEY_TAB)
                // Tries, in order: a saved tab name, then a bucket matched by tab key, then
                // PRONUNCIATION. An unrecognised value falls through to the next option.
                var initialTab =
                    restoredTabName?.let { restored ->
                        DetailTab.entries.firstOrNull { it.name == restored }
                    }
                        ?: savedState.get<String?>(KEY_BUCKET)?.let { bucket ->
                            DetailTab.entries.firstOrNull { it.key == bucket }
                        }
                        ?: DetailTab.PRONUNCIATION

                // A saved or requested PITCH tab cannot show without a pitch section, so it falls
                // back.
                if (initialTab == DetailTab.PITCH &&
                    lessonContent.pitch == null
                ) {
                    initialTab = DetailTab.PRONUNCIATION
                }

                // Resolve initial open cards
                val restoredCards = savedState.get<IntArray?>(KEY_OPEN_CARDS)
                // A saved set wins even if it is empty, so cards the user closed stay closed.
                // Otherwise the first card opens, and with no cards nothing opens.
                var initialOpenCards: Set<Int> = when {
                    restoredCards != null -> restoredCards.toSet()
                    soundCards.isNotEmpty() -> setOf(0)
                    else -> kotlin.collections.emptySet()
                }

                // Saved before the lock is known, so the next line's open cards and this tab
                // persist across a refresh.
                savedState[KEY_TAB] = initialTab.name
                savedState[KEY_OPEN_CARDS] = initialOpenCards.toIntArray()

                // Compute locked state for gate
                val shouldGate = detailData.locked
                // The gate applies only when the access result is locked and the preview is still
                // locked at this moment.
                val lockedState =
                    if (shouldGate && isPreviewLocked()) {
                        val soundsCount = lessonContent.soundCards.size
                        val pitchCount = when (val badge = lessonContent.pitchBadge) {
                            is CountDetail -> badge.count
                            else -> 0
                        }
                        // Three sound cards and a pitch badge of CountDetail(2) give (2, 2). An
                        // ExtraDetail or null pitch badge gives 0 pitch errors, and one card or
                        // none gives 0 remaining sound errors.
                        PronunciationSummary(
                            maxOf(0, soundsCount - 1),
                            maxOf(0, pitchCount)
                        )
                    } else null

                // A lock with anything left hidden forces PRONUNCIATION. A lock of (0, 0) keeps
                // the resolved tab.
                val activeTab =
                    if (lockedState != null && (lockedState.remainingSoundErrors > 0 || lockedState.pitchErrors > 0))
                        DetailTab.PRONUNCIATION
                    else initialTab

                // Overwrites the earlier saved tab, so saved state matches the tab actually shown.
                savedState[KEY_TAB] = activeTab.name
                uiState.value = ContentState(
                    header = ct,
                    content = lessonContent,
                    tab = activeTab,
                    openCards = initialOpenCards,
                    lock = lockedState
                )

                // The flag is set before the event is sent, so the view is reported once per saved
                // state, across refreshes and recreation.
                if (savedState.get<Boolean?>(KEY_TRACKED) != true) {
                    savedState[KEY_TRACKED] = true
                    val trialUsed = detailData.trialShown
                    // Without a touchpoint, "locked" is left out. With one, it is 1 when a lock is
                    // shown and 0 otherwise.
                    val isLocked: Boolean? = if (audioSrc != null) lockedState != null else null
                    analytics.trackEvent(
                        "lesson_pron_detail_view",
                        mapOf<String, Any>(
                            "trial_used" to trialUsed,
                            "tab" to activeTab.key
                        ) + buildMap<String, Any> {
                            isLocked?.let { put("locked", if (it) 1 else 0) }
                            audioSrc?.let { put("touchpoint", it) }
                        }
                    )
                }
            }
        }
    }

    /**
     * The tier is resolved on IO. Only PLATINUM, and only while the preview is still locked, sets
     * the saved flag. A content state drops its lock, an error state gets readAgain false, and any
     * other state is left for the next fetch, which reads the flag.
     */
    private suspend fun checkUnlock(input: RedirectInput) {
        val access = withContext(ioDispatcher) { scorer.resolveTier() }
        if (access == PlanTier.PLATINUM && isPreviewLocked()) {
            savedState[KEY_DETAIL_UNLOCKED] = true
            uiState.value = when (val current = uiState.value) {
                is ContentState ->
                    current.copy(lock = null)
                is ErrorState ->
                    current.copy(readAgain = false)
                else -> current
            }
        }
    }

    /**
     * The creation-time unlock check run again, for when the upgrade sheet opened over this sheet
     * is closed (BelmeRiaFragmentCallbacks kind 2): a locked preview whose tier is now PLATINUM
     * unlocks; any other mode checks nothing.
     */
    fun refreshPremiumStatus() {
        if (lockedPreview) {
            viewModelScope.launch {
                val input = question ?: return@launch
                checkUnlock(input)
            }
        }
    }

    /** Launches [checkUnlock] (applyPlatinumUnlock) for [input] in viewModelScope. */
    fun launchPlatinumUnlock(input: RedirectInput): Job =
        viewModelScope.launch { checkUnlock(input) }

    /**
     * Does nothing until initDetailTabState has set the question id and header.
     */
    fun refresh() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            fetchPronunciation()
        }
    }

    /**
     * The arguments are only read here. KEY_TAB, KEY_OPEN_CARDS, KEY_DETAIL_UNLOCKED and
     * KEY_TRACKED are also written by this view model.
     */
    private companion object {
        const val KEY_QUESTION = "course_pronunciation_question_key"
        const val KEY_REFERENCE_TEXT = "course_pronunciation_reference_text"
        const val KEY_SAMPLE_AUDIO = "course_pronunciation_sample_audio"
        const val KEY_MODE = "course_pronunciation_mode"
        const val KEY_TOUCHPOINT = "course_pronunciation_touchpoint"
        const val KEY_TAB = "course_pronunciation_detail_tab"
        const val KEY_BUCKET = "course_pronunciation_debug_tab"
        const val KEY_OPEN_CARDS = "course_pronunciation_detail_open_cards"
        const val KEY_DETAIL_UNLOCKED = "course_pronunciation_detail_unlocked"
        const val KEY_TRACKED = "course_pronunciation_detail_view_tracked"

        const val MODE_LOCKED_PREVIEW = "LOCKED_PREVIEW"

    }
}
