/*
 * Runs one alphabet writing lesson: it reads the lesson's arguments from the saved state, loads
 * its pages, tracks the selected page, scores answers, and builds the completion summary. Loading
 * in init fills the page list and its matching UI items and starts the clock. Each call to
 * recordAnswer adds to one of four per-listen-mode tallies and to the answer history. Selecting a
 * completion-step item, directly or through completeLesson, calls submitResult once to turn those
 * tallies into the summary, the path window and a saved result. Review mode filters the page list
 * and maps answers back through originalPages.
 */
package alphabet.lesson.viewmodel

import javax.inject.Named
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import alphabet.unlock.UnlockDialogGate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import lessonviewmodel.NextAction
import report.ReportTypeKind
import androidx.lifecycle.viewModelScope
import app.alphabet.lesson.AlphabetLessonCompleteSummary
import app.alphabet.lesson.AlphabetLessonPage
import app.alphabet.lesson.AlphabetLessonPathCell
import app.alphabet.lesson.AlphabetLessonPathWindow
import app.alphabet.lesson.AlphabetLessonResult
import app.alphabet.lesson.ArrangeWordOption
import app.alphabet.lesson.ArrangeWordPageContent
import app.alphabet.lesson.CellState
import app.alphabet.lesson.ChooseCorrectWritingPageContent
import app.alphabet.lesson.CompleteWordPageContent
import app.alphabet.lesson.EntryMode
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.FillMissingKanaPageContent
import app.alphabet.lesson.IntroduceWordPageContent
import app.alphabet.lesson.ListenMode
import app.alphabet.lesson.MatchPairsPageContent
import app.alphabet.lesson.NoContent
import app.alphabet.lesson.SelectAnswerPageContent
import app.alphabet.lesson.SelectAudioToKanaPageContent
import app.alphabet.lesson.StepResult
import app.alphabet.lesson.WriteGuidePageContent
import app.alphabet.lesson.WriteIntroducePageContent
import app.alphabet.lesson.WriteWordPageContent
import app.alphabet.lesson.WritingScript
import app.alphabet3.AlphabetScript
import app.alphabet3.UnlockTrigger
import app.ads2.PurchaseSyncHandler
import app.animation3.LottieCacheHelper
import app.auth2.TokenGateway
import app.config.ConfigType
import app.delegate2.TaggedDelegate
import app.dispatch.MultiDelegate
import app.gamification.SubscriptionHelper
import app.lesson.LoadInventoryUseCase
import app.quiz.tally.Tally
import app.sort.CallbackAdapter
import app.usecase.AnswerResult
import app.usecase.LessonProgressUseCase
import app.util3.MiscUtils
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import platinum.challenge.PlatinumAlphabetChallengeInvite
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

@HiltViewModel
class AlphabetLessonViewModel @Inject constructor(
    val savedState: SavedStateHandle,
    val lessonRepository: MultiDelegate,
    @Named("bf_sounds") val soundRepository: LottieCacheHelper,
    private val resourceProvider: CallbackAdapter,
    private val userRepository: TaggedDelegate,
    private val analyticsTracker: MiscUtils,
    @Named("lesson_settings") val sessionManager: DelegateHolder,
    val answerFeedbackHandler: LessonProgressUseCase,
    private val stageManager: DelegateHolder,
    private val lessonTracker: TokenGateway,
    private val lessonResultFetcher: UnlockDialogGate,
    @Named("remote_config") private val configProvider: AppServiceHolder,
    private val entryModeParser: ConfigType,
    private val dataStore: SubscriptionHelper,
    private val lessonLoader: PurchaseSyncHandler,
    /** Records the completion page's Platinum gate impression (AlphabetChallengeInviteFragment). */
    val gateRecorder: PlatinumGateRecorder,
) : ViewModel() {

    /**
     * A missing or unrecognised entry-mode key falls back to LESSON, so every non-lesson mode must
     * be passed explicitly.
     */
    val entryMode =
        savedState.get<String>("alphabet_lesson_entry_mode").let { key ->
            EntryMode.entries.firstOrNull { it.key == key } ?: EntryMode.LESSON
        }
    val lessonId =
        savedState.get<String>("alphabet_lesson_id").orEmpty()
    val lessonKeyId =
        savedState.get<String>("alphabet_lesson_key_id").orEmpty()
    /**
     * The saved list arrives as an ArrayList; when it is absent an immutable empty list stands in.
     */
    private val alphaKeyIdList =
        savedState.get<ArrayList<String>>("alphabet_lesson_alpha_key_id_list") ?: emptyList()
    /**
     * Like entryMode, an unknown or missing script key falls back to HIRAGANA.
     */
    val script =
        savedState.get<String>("alphabet_lesson_script").let { key ->
            WritingScript.entries.firstOrNull { it.key == key } ?: WritingScript.HIRAGANA
        }
    /**
     * The lesson's starting position on the path; it is also the lower bound for the furthest
     * index used in submitResult.
     */
    val position =
        savedState.get<Int>("alphabet_lesson_position") ?: 0

    private val _lessonState = MutableLiveData<AlphabetLessonUiState>()
    val lessonState: MutableLiveData<AlphabetLessonUiState> = _lessonState
    internal val _uiState = MutableStateFlow<AlphabetLessonUiState>(AlphabetLessonUiState.Loading)
    val stateFlow: LiveData<AlphabetLessonUiState> =
        _uiState.asStateFlow().asLiveData()

    private val _pathSymbols = MutableLiveData<List<AlphabetLessonPage>>(emptyList())
    /** The lesson's pages; in review mode only the question pages (SummaryItemCallback). */
    val pagesLive: MutableLiveData<List<AlphabetLessonPage>> get() = _pathSymbols
    /** The full page list kept when review mode first filters [pagesLive]. */
    var originalPages: List<AlphabetLessonPage>? = null
    private val _strokeItems = MutableLiveData<List<AlphabetLessonPageUiModel>>(emptyList())
    val strokeItemsLive: MutableLiveData<List<AlphabetLessonPageUiModel>> = _strokeItems

    /**
     * Source of the stableId handed to each UI item; toStrokeItem increments it on every mapping,
     * so no two items ever share an id.
     */
    private var strokeCounter: Long = 1L
    /**
     * Pages waiting to be published by publishStrokeItems; set only by a successful load and
     * cleared once published.
     */
    private var pendingPathSymbols: List<AlphabetLessonPage>? = null

    private val _selectedIndex = MutableLiveData(0)
    val selectedIndexLive: MutableLiveData<Int> = _selectedIndex

    private val _summary = MutableLiveData<AlphabetLessonCompleteUiModel?>()
    val summaryLive: MutableLiveData<AlphabetLessonCompleteUiModel?> = _summary
    val summary: LiveData<AlphabetLessonCompleteUiModel?> get() = _summary
    /** The completion summary, as the completion pages read it. */
    val completeState: LiveData<AlphabetLessonCompleteUiModel?> get() = _summary

    /** The alphabet challenge offered on the completion page; null when none is offered. */
    val challengeInvite = MutableLiveData<PlatinumAlphabetChallengeInvite?>(null)

    private val _onCompletion = MutableLiveData<Unit?>()
    val completionLive: MutableLiveData<Unit?> = _onCompletion

    private val _dialogEvent = MutableLiveData<Event<Unit>>()
    val dialogEventLive: MutableLiveData<Event<Unit>> = _dialogEvent

    private val _finishEvent = MutableLiveData<Event<Unit>>()
    val finishEventLive: MutableLiveData<Event<Unit>> = _finishEvent

    var pathSymbols: List<String> = emptyList()

    /**
     * -1 means no path index has been completed; a successful load replaces it with the furthest
     * completed index.
     */
    var maxIndex = -1

    /**
     * Correct and total counts for each of the four listen modes, filled by recordAnswer and read
     * only in submitResult.
     */
    private val firstStageCounter = BucketTally()
    private val secondStageCounter = BucketTally()
    private val thirdStageCounter = BucketTally()
    private val fourthStageCounter = BucketTally()

    private val answerHistory =
        ArrayList<AnsweredQuestion>()
    private val _answers = MutableLiveData<List<AnsweredQuestion>>(emptyList())
    val answersLive: MutableLiveData<List<AnsweredQuestion>> = _answers

    /**
     * Makes submitResult run at most once per ViewModel, whether it is reached through
     * selectStroke, completeLesson or completeLegacyLesson.
     */
    var isResultSubmitted = false

    /**
     * Zero until a load succeeds; submitResult then reports a duration of 0.
     */
    internal var startTime = 0L

    var currentStats: AlphabetLessonResult = AlphabetLessonResult(null, null, null)

    var isLoading = false
    var isInitialized = false
    private val _isLoading = MutableLiveData(false)
    val loadingLive: MutableLiveData<Boolean> = _isLoading

    var isRestored = false

    /**
     * Both modes load on viewModelScope, but non-lesson entries first clear the tallies and answer
     * history so earlier counts never leak into the new run.
     */
    init {
        if (entryMode == EntryMode.LESSON) {
            viewModelScope.launch {
                loadLesson()
            }
        } else {
            viewModelScope.launch {
                resetCounters()
                loadLesson()
            }
        }
    }

    /**
     * Counts one answer in the tally for its listen mode and appends a record tagged with the
     * currently selected page. For example, a correct ONLY_AUDIO answer raises firstStageCounter
     * from 2/3 to 3/4. The correct value is stored in the record's selectedOptionId field and the
     * learner's chosen ids in userAnswered.
     */
    fun recordAnswer(
        listenMode: ListenMode,
        isCorrect: Boolean,
        correctValue: String? = null,
        audioUrl: String? = null,
        symbol: String? = null,
        kana: String? = null,
        romaji: String? = null,
        mean: String? = null,
        selectedOptionId: ArrayList<String>? = null,
    ) {
        val history = answerHistory
        val counter = when (listenMode) {
            ListenMode.ONLY_AUDIO -> firstStageCounter
            ListenMode.ONLY_AUDIO_WITH_KANA_CHOICES -> secondStageCounter
            ListenMode.ONLY_AUDIO_WITH_ROMAJI_CHOICES -> thirdStageCounter
            ListenMode.AUDIO_WITH_ROMAJI_AND_KANA -> fourthStageCounter
        }
        counter.total++
        if (isCorrect) counter.correct++
        val currentIdx = _selectedIndex.value ?: 0
        history.add(
            AnsweredQuestion(
                pageIndex = currentIdx,
                correct = isCorrect,
                audioUrl = audioUrl,
                symbol = symbol,
                kana = kana,
                romaji = romaji,
                mean = mean,
                selectedOptionId = correctValue,
                userAnswered = selectedOptionId,
            )
        )
        // Publishes a copy, so observers never hold the list that later answers mutate.
        _answers.value = history.toList()
    }

    /**
     * Returns the page's id, not its character; an out-of-range index gives an empty string.
     */
    fun getPathSymbol(index: Int): String {
        val item = getPathItem(index)
        return item?.pageId.orEmpty()
    }

    fun getTypeNameLower(index: Int): String {
        val item = getPathItem(index)
        return item?.kind?.name?.lowercase(Locale.ROOT).orEmpty()
    }

    /**
     * Collects the main character of each page type that has one, drops blank values, and removes
     * duplicates while keeping first-seen order, joined with no separator. Pages showing あ, い, あ
     * give "あい". Pages with no character, such as arrange-word or match-pairs pages, add nothing.
     */
    fun getUniqueNames(): String {
        val items = _pathSymbols.value ?: return ""
        return items.mapNotNull { page ->
            when (val c = page.content) {
                is IntroduceWordPageContent -> c.character.symbol
                is WriteIntroducePageContent -> c.character.symbol
                is WriteGuidePageContent -> c.character.symbol
                is WriteWordPageContent -> c.character.symbol
                is CompleteWordPageContent -> c.character.symbol
                is ChooseCorrectWritingPageContent -> c.character.symbol
                is SelectAudioToKanaPageContent -> c.question.correctSymbol
                is FillMissingKanaPageContent -> c.correctAnswer
                else -> null
            }?.takeIf { !it.isBlank() }
        }.toSet().joinToString("")
    }

    /**
     * Builds the text one page stands for: the symbol for character pages, the question text, the
     * correct answer, the joined correct sequence, or the joined left-hand texts for match pairs.
     * Unknown or empty pages give an empty string.
     */
    fun getDisplayText(index: Int): String {
        val item = getPathItem(index)
        return when (val c = item?.content) {
            is IntroduceWordPageContent -> c.character.symbol
            is WriteIntroducePageContent -> c.character.symbol
            is WriteGuidePageContent -> c.character.symbol
            is WriteWordPageContent -> c.character.symbol
            is SelectAudioToKanaPageContent -> c.question.correctSymbol
            is CompleteWordPageContent -> c.character.symbol
            is ChooseCorrectWritingPageContent -> c.character.symbol
            is SelectAnswerPageContent -> c.questionText
            is FillMissingKanaPageContent -> c.correctAnswer
            is ArrangeWordPageContent -> c.correctSequence.joinToString("")
            is MatchPairsPageContent -> c.leftItems.joinToString("") { it.text }
            NoContent, null -> ""
            else -> ""
        }
    }

    fun getPathItem(index: Int): AlphabetLessonPage? {
        return _pathSymbols.value?.getOrNull(index)
    }

    /**
     * Turns the four tallies into per-step results, totals, accuracy, a ten-cell path window and
     * the UI summary, then saves the result. A second call returns at once.
     */
    fun submitResult() {
        if (isResultSubmitted) return
        isResultSubmitted = true

        // A clock change that makes the difference negative is clamped to 0 further down.
        val durationSec =
            if (startTime > 0) ((System.currentTimeMillis() - startTime) / 1000).toInt() else 0
        // The furthest reached index is never taken as lower than the starting position, so the
        // path window always covers the current cell.
        val effectiveIndex = maxIndex.coerceAtLeast(position)
        val newPathSymbols = pathSymbols
        val f1 = firstStageCounter.toSnapshot()
        val f2 = secondStageCounter.toSnapshot()
        val f3 = thirdStageCounter.toSnapshot()
        val f4 = fourthStageCounter.toSnapshot()

        // A listen mode with no questions yields no step result, so it adds no exp and the summary
        // shows no entry for it.
        fun Int.pos() = if (this > 0) this else null
        val s1 = f1.total.pos()?.let { StepResult(f1.correct, it) }
        val s2 = f2.total.pos()?.let { StepResult(f2.correct, it) }
        val s3 = f3.total.pos()?.let { StepResult(f3.correct, it) }
        val s4 = f4.total.pos()?.let { StepResult(f4.correct, it) }

        val stepResult = AlphabetLessonResult(s1, s2, s3, s4)

        val earnedScore = (s1?.exp ?: 0) + (s2?.exp ?: 0) +
                (s3?.exp ?: 0) + (s4?.exp ?: 0)
        val correctAnswer = f1.correct + f2.correct + f3.correct + f4.correct
        val totalQuestions = f1.total + f2.total + f3.total + f4.total
        // No answered questions count as 100 percent. Otherwise integer division truncates, e.g. 7
        // of 9 correct gives 700 / 9 = 77.
        val scorePercent = if (totalQuestions == 0) 100
        else correctAnswer * 100 / totalQuestions
        val durationSeconds = durationSec.coerceAtLeast(0)

        // At most 10 symbols, positioned so the furthest reached symbol stays visible
        val cells: List<AlphabetLessonPathCell> = if (newPathSymbols.isEmpty()) {
            emptyList()
        } else {
            // Worked example: 20 symbols, position 5, furthest index 12. The window centers on 12
            // with size 10, so offset = 12 - 10 + 1 = 3, clamped into 0..10. The window covers
            // indices 3..12, index 5 is CURRENT and every other cell is COMPLETED, because only
            // indices past 12 would be UPCOMING.
            val lastIdx = newPathSymbols.lastIndex
            val safePos = position.coerceIn(0, lastIdx)
            // The lower bound -1 keeps "nothing completed" distinct from index 0.
            val safeMax = effectiveIndex.coerceIn(-1, lastIdx)
            val windowCenter = maxOf(safePos, safeMax)
            val windowSize = minOf(newPathSymbols.size, 10)
            val offset = (windowCenter - windowSize + 1)
                .coerceIn(0, (newPathSymbols.size - windowSize).coerceAtLeast(0))
            newPathSymbols.subList(offset, minOf(windowSize + offset, newPathSymbols.size))
                .mapIndexed { idx, sym ->
                    val itemIdx = idx + offset
                    // Cells between the current position and the furthest index count as
                    // COMPLETED, like those before the position.
                    val state = when {
                        itemIdx == safePos -> CellState.CURRENT
                        itemIdx >= safePos && itemIdx > safeMax -> CellState.UPCOMING
                        else -> CellState.COMPLETED
                    }
                    AlphabetLessonPathCell(symbol = sym, state = state)
                }
        }
        val pathWindow = AlphabetLessonPathWindow(script, cells)

        val lessonResult = AlphabetLessonCompleteSummary(
            accuracyPercent = scorePercent,
            durationSeconds = durationSeconds,
            gainedExp = earnedScore,
            correctCount = correctAnswer,
            totalCount = totalQuestions,
            pathWindow = pathWindow,
            result = stepResult,
        )
        // Kept so later readers of currentStats see the step results of this submission.
        currentStats = stepResult

        // Converts the domain script and cell states into the UI model's own enums; each when
        // covers every entry, so a new entry forces a change here.
        val scriptUi = when (script) {
            WritingScript.HIRAGANA -> AchievementResponse.HIRAGANA
            WritingScript.KATAKANA -> AchievementResponse.KATAKANA
        }
        val cellsUi = cells.map { cell ->
            AlphabetLessonCompletePathCellUiModel(
                symbol = cell.symbol,
                state = when (cell.state) {
                    CellState.COMPLETED -> AbstractChatState.COMPLETED
                    CellState.CURRENT -> AbstractChatState.CURRENT
                    CellState.UPCOMING -> AbstractChatState.UPCOMING
                },
            )
        }

        _summary.value =
            AlphabetLessonCompleteUiModel(
                accuracyPercent = scorePercent,
                correctCount = correctAnswer,
                totalCount = totalQuestions,
                durationSeconds = durationSeconds,
                gainedExp = earnedScore,
                script = scriptUi,
                pathCells = cellsUi,
            )

        // Nothing is saved when no step earned exp; the save runs on viewModelScope and does not
        // delay the summary.
        if (lessonResult.gainedExp > 0) {
            viewModelScope.launch {
                lessonLoader.saveResult(lessonResult)
            }
        }
    }

    /**
     * Only lesson entries ask whether to show the unlock dialog; a failing check counts as "don't
     * show", and a true answer emits a finish event.
     */
    private suspend fun submitLessonResult() {
        if (entryMode != EntryMode.LESSON) return
        val shouldShow = runCatching {
            lessonResultFetcher.shouldShowUnlockDialog(
                script.toScriptType(),
                UnlockTrigger.LESSON_RESULT
            )
        }.getOrDefault(false)
        if (shouldShow) {
            _finishEvent.value = Event(Unit)
        }
    }

    /**
     * Setting LiveData notifies observers even for an equal value, so the index is written only
     * when it changes. An index with no matching UI item stops after the selection. Landing on a
     * completion-step item submits the result.
     */
    fun selectStroke(index: Int) {
        val current = _selectedIndex.value
        if (current == null || current != index) {
            _selectedIndex.value = index
        }
        val item = _strokeItems.value?.getOrNull(index) ?: return
        if (!item.kind.isCompletionStep()) return
        submitResult()
    }

    /**
     * Review mode: selects the page that stood at [pageIndex] in the full page list (answers keep
     * that index) within the filtered review list. A page that is not listed selects nothing.
     */
    fun onReviewPageSelected(pageIndex: Int) {
        val page = (originalPages ?: _pathSymbols.value)?.getOrNull(pageIndex) ?: return
        val index = _pathSymbols.value?.indexOfFirst { it.pageId == page.pageId } ?: -1
        if (index != -1) selectStroke(index)
    }

    /**
     * A pending list is published once and then cleared, so a repeat call does nothing until the
     * next load.
     */
    private fun publishStrokeItems() {
        val pending = pendingPathSymbols ?: return
        _pathSymbols.value = pending
        _strokeItems.value = pending.map(::toStrokeItem)
        pendingPathSymbols = null
    }

    /**
     * Builds one UI item from a page's content: a stroke label for writing steps, a character
     * summary and, for word exercises, a word summary. The label is one-based, e.g. stepIndex 0 of
     * stepCount 3 reads "Stroke 1/3". Each call takes a fresh stableId.
     */
    fun toStrokeItem(page: AlphabetLessonPage): AlphabetLessonPageUiModel {
        val content = page.content
        val stepLabel = when (content) {
            is WriteIntroducePageContent -> "Stroke ${content.stepIndex + 1}/${content.stepCount}"
            is WriteGuidePageContent -> "Stroke ${content.stepIndex + 1}/${content.stepCount}"
            else -> null
        }
        val title = when (content) {
            is IntroduceWordPageContent -> "${content.character.symbol} • ${content.character.romaji}"
            is WriteIntroducePageContent -> "${content.character.symbol} • ${content.character.romaji}"
            is WriteGuidePageContent -> "${content.character.symbol} • ${content.character.romaji}"
            is WriteWordPageContent -> "${content.character.symbol} • ${content.character.romaji}"
            is SelectAudioToKanaPageContent -> content.question.correctSymbol
            is CompleteWordPageContent -> "${content.character.symbol} • ${content.character.romaji}"
            is ChooseCorrectWritingPageContent -> "${content.character.symbol} • ${content.character.romaji}"
            is SelectAnswerPageContent -> content.questionText
            is FillMissingKanaPageContent -> content.romaji
            is ArrangeWordPageContent -> content.romaji
            is MatchPairsPageContent,
            NoContent,
                -> null
            else -> null
        }
        val subText = when (content) {
            is WriteWordPageContent -> "${content.word.word} • ${content.word.romaji}"
            is CompleteWordPageContent -> "${content.word.word} • ${content.word.romaji}"
            is ChooseCorrectWritingPageContent -> "${content.word.word} • ${content.word.romaji}"
            else -> null
        }
        return AlphabetLessonPageUiModel(
            pageId = page.pageId,
            stableId = strokeCounter++,
            kind = page.kind,
            instanceLabel = stepLabel,
            characterSummary = title,
            wordSummary = subText,
        )
    }

    /**
     * Adds a content-free page of this type, with the id "<lessonKeyId>-<type name>", only if no
     * page of that type exists yet. It then selects the first page of that type, so repeat calls
     * reselect the same page instead of adding another. Republishing remaps every item, which
     * gives them all new stableIds.
     */
    fun addPathSymbol(type: ExerciseType) {
        val current = _pathSymbols.value?.toMutableList() ?: mutableListOf()
        if (current.none { it.kind == type }) {
            current.add(
                AlphabetLessonPage(
                    pageId = "$lessonKeyId-${type.name}",
                    kind = type,
                    content = NoContent
                )
            )
            _pathSymbols.value = current
            _strokeItems.value = current.map(::toStrokeItem)
        }
        val targetIndex = current.indexOfFirst { it.kind == type }
        if (targetIndex != -1) {
            selectStroke(targetIndex)
        }
    }

    /**
     * Plays the feedback sound only when the effect-sound setting is on.
     */
    fun submitAnswer(isCorrect: Boolean) {
        if (!sessionManager.readSettings().isEffectSound) return
        val result = if (isCorrect) AnswerResult.CORRECT else AnswerResult.WRONG
        answerFeedbackHandler.playSoundEffect(result)
    }

    /**
     * With several answers for one page, the earliest is returned.
     */
    fun findAnswer(pageIndex: Int): AnsweredQuestion? =
        answerHistory.firstOrNull { it.pageIndex == pageIndex }

    /**
     * Returns null unless the page is an arrange-word page whose content has the arrange-word
     * type. Each option is cast to ArrangeWordOption, and any other option type throws.
     */
    fun getArrangeWord(index: Int): AlphabetLessonArrangeWordUiModel? {
        val page = getPathItem(index)
        val content = if (page?.kind == ExerciseType.ARRANGE_WORD) {
            page.content as? ArrangeWordPageContent
        } else null
        return if (content == null) {
            null
        } else {
            // Java constructor: question text, image, options, correct sequence, explain audio,
            // romaji, meaning, by position.
            AlphabetLessonArrangeWordUiModel(
                content.questionText,
                content.imageUrl,
                ArrayList(content.options.map { o ->
                    o as ArrangeWordOption
                    AlphabetLessonArrangeWordOptionUiModel(
                        o.id,
                        o.text
                    )
                }),
                content.correctSequence,
                content.explainAudioUrl,
                content.romaji,
                content.meanQuestion
            )
        }
    }

    /**
     * Zeroes all four tallies and clears the answer history together, so the summary and the
     * review answers start from the same empty state.
     */
    fun resetCounters() {
        firstStageCounter.correct = 0; firstStageCounter.total = 0
        secondStageCounter.correct = 0; secondStageCounter.total = 0
        thirdStageCounter.correct = 0; thirdStageCounter.total = 0
        fourthStageCounter.correct = 0; fourthStageCounter.total = 0
        answerHistory.clear()
        _answers.value = emptyList()
    }

    /**
     * A failed load returns null and changes nothing: pages stay empty, maxIndex stays -1,
     * startTime stays 0 and isInitialized stays false.
     */
    private suspend fun loadLesson(): LoadInventoryUseCase.Result? {
        return runCatching {
            lessonLoader.loadLessonContent(
                savedState,
                script.toScriptType(),
                position,
                entryMode,
                lessonKeyId
            )
        }.getOrNull()?.also { loaded ->
            // The loaded pages are published and the lesson's clock starts.
            pathSymbols = loaded.pathSymbols
            maxIndex = loaded.furthestCompletedPathIndex
            pendingPathSymbols = loaded.pages
            // Publishing happens before the clock starts, so the recorded duration begins once
            // pages are visible.
            publishStrokeItems()
            startTime = System.currentTimeMillis()
            isInitialized = true
        }
    }

    /**
     * Copies the mutable counts into a Tally so the values read in submitResult cannot change
     * mid-calculation.
     */
    private fun BucketTally.toSnapshot() = Tally(correct, total)

    /** The top bar of AlphabetLessonActivity: the share of the lesson's pages up to the selected one, in percent. */
    val progress: LiveData<Int> = _selectedIndex.map { index ->
        val size = _pathSymbols.value?.size ?: 0
        // Recomputed only when the selected index changes, not when the page list changes. For
        // example, index 4 of 10 pages gives (4 + 1) * 100 / 10 = 50.
        if (size == 0) 0 else ((index + 1) * 100 / size).coerceIn(0, 100)
    }

    /** Whether the answer feedback shows; the back press that jumps to the review summary hides it. */
    val feedbackVisible = MutableLiveData(false)

    /** Stops the sounds the lesson's sound player is playing (soundRepository holds the playback streams). */
    fun stopPlayback() = soundRepository.stopTrackedStreams()

    /**
     * Files the learner's report on the selected page (the report sheet's text) as an alphabet_question
     * report on this lesson, with the page's symbol as the question id; nobody waits for the answer.
     */
    fun sendReport(report: String) {
        // With no selection, the report goes to the first page.
        val index = _selectedIndex.value ?: 0
        // The question id is the page's id from getPathSymbol, and the empty callback discards the
        // response.
        RetrofitRouter.getInstance().fetchResult(report, lessonId, getPathSymbol(index), ReportTypeKind.ALPHABET_QUESTION.value) { }
    }

    /** The next button: move on while a later page other than the review summary exists, else complete the lesson. */
    fun resolveNextAction(): NextAction {
        // The page after the selection decides the action: a missing page, or a completion-step
        // page, completes the lesson. For example, on page 3 of 5, with page 4 a question, the
        // result is MOVE_TO_NEXT_PAGE.
        val next = _pathSymbols.value?.getOrNull((_selectedIndex.value ?: 0) + 1)
        return if (next != null && !next.kind.isCompletionStep()) NextAction.MOVE_TO_NEXT_PAGE else NextAction.COMPLETE_LESSON
    }

    /** Completes the lesson by opening its result page, whose selection submits the result (selectStroke). */
    fun completeLesson() = addPathSymbol(ExerciseType.REVIEW_COMPLETE)

    /** Completes a lesson whose content never finished initializing: submits what was answered and reports the completion. */
    fun completeLegacyLesson() {
        // The result is submitted before completion is signalled, so observers of completionLive
        // find the summary already set unless an earlier submission took place.
        submitResult()
        _onCompletion.value = Unit
    }

    /**
     * Maps the lesson's writing script onto the script type used for loading and unlock checks;
     * the when covers both scripts.
     */
    private fun WritingScript.toScriptType(): AlphabetScript = when (this) {
        WritingScript.HIRAGANA -> AlphabetScript.HIRAGANA
        WritingScript.KATAKANA -> AlphabetScript.KATAKANA
    }
}
