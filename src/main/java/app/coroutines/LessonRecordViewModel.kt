package app.coroutines

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.io.pipeline.LessonCacheManager
import app.dispatch.AchievementResponse
import app.dispatch.HasZenneRelAccessUseCase
import app.dispatch.MultiDelegate
import app.dispatch.AppUtils
import app.lesson.buildLessonKey
import audio.LogUtil
import app.model2.AnswerStyle as AlphabetType
import app.command.PlatinumPronSentence
import app.model2.LessonDetailQuestion
import audio.LessonAudioPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model2.LessonResult
import app.model2.Result
import app.model2.QuestionAnswered
import app.model2.QuestionKind
import app.model2.QuestionMode
import app.model2.RecordState
import app.model2.SettingDisplay
import app.lesson.sync3.LessonRepository
import app.alphabet3.LessonType as UnitTag
import app.usecase.ClearLocalDataUseCase
import app.usecase.GetAlphabetScriptMode
import app.usecase.ItemSearchUseCase
import app.usecase.LessonProgressUseCase
import app.usecase.RepositoryAccessor
import app.usecase.RepositoryHolder
import app.usecase.UniqueItemsLoader
import app.voice.VoiceDownloader
import app.voice.VoicePlayer
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LessonRecordViewModel @Inject constructor(
    repositoryAccessor: RepositoryAccessor,
    apiClient: ApiClient2,
    multiDelegate: MultiDelegate,
    val voicePlayer: VoicePlayer,
    val voiceDownloader: VoiceDownloader,
    val zenneRelAccess: HasZenneRelAccessUseCase,
    val clearLocalDataUseCase: LessonProgressUseCase,
    val itemSearchUseCase: ItemSearchUseCase,
    lessonProgressUseCase: GetAlphabetScriptMode,
    val progressUseCase: LessonProgressUseCase,
    val resetKeyboardUseCase: ClearLocalDataUseCase,
    val progressRepositoryAccessor: RepositoryAccessor,
    val handwriteModeUseCase: ClearLocalDataUseCase,
    val repositoryHolder: RepositoryHolder,
    val progressSyncUseCase: LessonProgressUseCase,
    val getCommonListUseCase: UniqueItemsLoader,
    val keyboardDataSource: AlphabetDataSource,
    val keyboardUseCase: GetAlphabetScriptMode,
    val keyboardRepositoryAccessor: RepositoryAccessor,
    val getKeyboardLocalDataUseCase: ItemSearchUseCase,
    val uniqueItemsLoader: UniqueItemsLoader,
    @Named("remote_config") val lessonBundleLoader: AppServiceHolder,
    val lessonQuestionResponse: AchievementResponse,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    var isLessonFinished = false
    var isExiting = false
    lateinit var recognizedText: String
    lateinit var recognizedAudioPath: String
    var lastRecordKey: String? = null
    var lastRecordDuration = 0L
    var currentQuestionKey: String? = null
    var retryCount = 0
    var hintCount = 0
    var replayCount = 0
    var testOutCorrectCount = 0
    var listenCount = 0
    var speakCount = 0
    var testOutWrongCount = 0
    var testOutSkippedCount = 0
    var r0CorrectCount = 0
    var correctStreak = 0
    var wrongStreak = 0
    var maxCorrectStreak = 0
    var maxWrongStreak = 0
    var writingAnswerCount = 0
    var audioJob: Job? = null
    var isResultSaved = false

    val lessonId: String = savedStateHandle.get<String>("ID") ?: ""
    val keyId: String = savedStateHandle.get<String>("KEY_ID") ?: ""
    /**
     * Falls back to keyId, so keyId must stay declared above this line.
     */
    val progressKeyId: String = savedStateHandle.get<String>("PROGRESS_KEY_ID") ?: keyId
    val courseKeyId: String = savedStateHandle.get<String>("COURSE_KEY_ID") ?: ""
    val isAlphabetUnitGroup: Boolean = savedStateHandle.get<Boolean>("IS_ALPHABET_UNIT_GROUP") ?: false
    val idCount: Int = savedStateHandle.get<Int>("ID_COUNT") ?: 0
    val position: Int = savedStateHandle.get<Int>("POS") ?: 0

    /** The unit number shown to the user and sent with lesson analytics; 0 when not passed. */
    val unitNumber: Int = savedStateHandle.get<Int>("UNIT_DISPLAY_NUMBER") ?: 0

    val name: String = savedStateHandle.get<String>("NAME") ?: ""
    val passed: Boolean = savedStateHandle.get<Boolean>("PASSED") ?: false
    val total: Int = savedStateHandle.get<Int>("TOTAL") ?: 0
    val showAnswer: Boolean = savedStateHandle.get<Boolean>("SHOW_ANSWER") ?: false
    val initialShowAnswer: Boolean = showAnswer
    val isPreviewMode: Boolean = savedStateHandle.get<Boolean>("PREVIEW_MODE") ?: false
    /** The lesson is opened as an exam ("IS_EXAM"); LessonActivity then shows no platinum touchpoint. */
    val isExam: Boolean = savedStateHandle.get<Boolean>("IS_EXAM") ?: false
    /**
     * Evaluated at construction, not on first read, because the init block below reads it. Any
     * test-out question id passed in (TestOutIdsLoader kind 0, "TEST_OUT_IDS") marks the screen
     * as a test-out.
     */
    val isTestOut: Boolean = lazy { TestOutIdsLoader(this, 0).invoke() as List<*> }.value.isNotEmpty()
    /**
     * The test-out's lesson key ids passed in (TestOutIdsLoader kind 1, "TEST_OUT_KEY_IDS"), read on
     * first use; TestOutSubmitter logs one event per id when the test-out is passed.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val unitDisplayNumberSource: Lazy<List<String>> = lazy { TestOutIdsLoader(this, 1).invoke() as List<String> }
    val unitId: Int = savedStateHandle.get<Int>("UNIT_ID") ?: 0
    val unitTag: UnitTag = AppUtils.parseLessonType(savedStateHandle.get<String>("UNIT_TAG") ?: "")
    val lessonKey: String = buildLessonKey(
        lessonId,
        isAlphabetUnitGroup,
        lessonProgressUseCase.getScriptMode(isAlphabetUnitGroup) == AlphabetType.KATAKANA
    )

    val questionsLiveData = MutableLiveData<List<LessonDetailQuestion>>()
    private val _settingDisplay = MutableStateFlow(SettingDisplay())
    val settingDisplay: StateFlow<SettingDisplay> = _settingDisplay.asStateFlow()
    /**
     * Read once at construction, so later preference changes show only if this LiveData is set.
     * Throws ClassCastException unless the repository and data source are the Lesson types.
     */
    val handwriteModeLiveData = MutableLiveData(
        ((handwriteModeUseCase.repository as LessonCacheManager).getHistoryRepository()
            .preferences.getValue("lesson_handwrite_mode") as? Boolean) ?: false
    )
    val pendingAnswerText = MutableLiveData<String?>()
    val questionIndexLiveData = MutableLiveData(-1)
    val isAnswerLockedLiveData = MutableLiveData(false)
    val lastAnswerText = MutableLiveData<String?>()
    val answerResultText = MutableLiveData<String?>()
    val showAnswerLiveData = MutableLiveData(false)
    val livesLiveData = MutableLiveData(3)
    val attemptScores = LinkedHashMap<String, Int>()
    var isFirstInteraction = true
    val testStartTime = System.currentTimeMillis()
    val answeredQuestionKeys = LinkedHashSet<String>()
    val lessonStartTime = System.currentTimeMillis()

    /** The question load started below; [loadLesson] waits for it. Declared before init, which sets it. */
    private var questionsJob: Job? = null

    /**
     * This block must follow questionsLiveData and questionIndexLiveData, which the loader
     * coroutine writes. Properties declared below are not yet set while it runs.
     */
    init {
        showAnswerLiveData.value = showAnswer
        // Preview mode never loads questions, so questionsLiveData stays null and navigation finds
        // no next question.
        if ((lessonId.isNotEmpty() || isTestOut) && !isPreviewMode) {
            // Drops any saved resume index so a fresh load starts at the first question instead of
            // jumping.
            savedStateHandle.remove<Int>("ptc_p6_resume_question_index")
            questionsJob = viewModelScope.launch {
                val questions = multiDelegate.getLessonQuestions(repositoryAccessor, apiClient, lessonId, keyId)
                // Each question's questionIndex is its position: the pager's stable page id.
                updateQuestions(this@LessonRecordViewModel, app.ui4.AppHelpers.applyIndexedCopies(ArrayList(questions)))
            }
        }
        refreshSettingDisplay()
    }

    val answeredQuestions = LinkedHashMap<String, QuestionAnswered>()
    /** Events for the question pages; each page takes the QuestionAnswered ones it is sent. */
    val questionEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    /** True while the lesson replays questions for review; pages then show the stored answers. */
    val isReviewMode = MutableLiveData(false)
    val recordState = MutableLiveData(RecordState.IDLE)
    private val _navigationEvents = MutableSharedFlow<NextAction>()
    val navigationEvents: SharedFlow<NextAction> = _navigationEvents
    /**
     * The one-slot buffer lets tryEmit succeed while a collector is busy. With no collector at
     * all, the key is dropped.
     */
    val feedbackFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val feedbackFlowOut: SharedFlow<String> = feedbackFlow
    val pronunciationScores = LinkedHashMap<String, Int>()
    val reportedScoreKeys = LinkedHashSet<String>()
    var eventSource = "unknown"

    /** Lesson analytics state kept across page changes (LessonActivity's practice events). */
    val hintUsage = LinkedHashMap<String, Int>()
    val viewedReviewKeys = LinkedHashSet<String>()
    var lastTrackedScreenKey: String? = null
    var lastSpeakingStepKey: String? = null
    var hintClickCount = 0
    var explanationClickCount = 0
    var explanationViewCount = 0
    /** Instance indexes already counted in the test-out stats, so a repeat counts once. */
    val countedBlockIds = LinkedHashSet<Int>()
    val lessonResultLiveData = MutableLiveData<Boolean>()

    /** The speak pages' view of [recordState] as a flow. */
    val renderState: Flow<RecordState>
        get() = recordState.asFlow()

    /** The answers given so far ([answeredQuestions]' values), posted on every submitAnswer. */
    val answeredLiveData = MutableLiveData<List<QuestionAnswered>>()

    /** The name of the engine that scored the last speaking attempt (speaking_result_view's "engine"). */
    var feedbackText: String? = null

    /** [recognizedText], or null before the first recognition. */
    val recognizedTextOrNull: String?
        get() = if (::recognizedText.isInitialized) recognizedText else null

    /** True while a recording is being scored. */
    val isPredicting: Boolean
        get() = recordState.value == RecordState.SCORING

    /** Stops the lesson audio that is playing ([audioJob]). */
    fun pauseAudio() {
        audioJob?.cancel()
        audioJob = null
    }

    /** Forgets the recording of the last attempt, before a new one is made. */
    fun removeAudio() {
        recognizedAudioPath = ""
    }

    /** Clears the current question's result so it can be recorded again (the result popup's retry). */
    fun checkResult() {
        setSpeakingResult(null, null, null)
    }

    /** Goes back one question; false on the first. */
    fun previousQuestion(): Boolean {
        val index = questionIndexLiveData.value ?: 0
        if (index <= 0) {
            return false
        }
        setQuestionIndex(index - 1)
        return true
    }

    /** The finished lesson's result (LessonCompleteFragment), null until [loadResult]. */
    val resultLiveData = MutableLiveData<LessonResult?>()

    /** Set when the complete page must refresh the learning session once it is shown; it clears it. */
    var pendingSessionRefresh = false

    /**
     * The lesson's result from its answers: practice = answers right / answered, speaking = scores
     * of 70 or more (the pass line) / scored questions, null without any.
     */
    /** The gamification config the result's EXP is counted with (the cached config, as the award counts it). */
    @Inject
    lateinit var gamificationConfig: app.celebration.GamificationQueueFlusher

    fun loadResult() {
        val config = gamificationConfig()
        val answered = answeredQuestions.values
        val correct = answered.count { it.correct }
        // EXP as the gamification award counts it: expPerCorrect for each right answer, and the
        // speaking bonus once the share of sentences scored 70 or more reaches the threshold.
        val practice = Result(correct, answered.size, correct * config.expPerCorrect)
        val spokenRight = pronunciationScores.values.count { it >= 70 }
        val speaking = if (pronunciationScores.isEmpty()) null
            else Result(spokenRight, pronunciationScores.size, expBonus =
                if (spokenRight * 100 / pronunciationScores.size >= config.expBonusThresholdPct) config.expSpeakingBonus else null)
        resultLiveData.value = LessonResult(practice = practice, speaking = speaking)
    }

    /** Plays the voice of a word the learner taps in the answer sentence. */
    fun speakWord(word: String) {
        if (word.isBlank()) {
            return
        }
        audioJob?.cancel()
        audioJob = viewModelScope.launch {
            voicePlayer.playVoice(word, word, 1f)
        }
    }

    fun isListenHidden(): Boolean {
        if (showAnswerLiveData.value ?: false) {
            return false
        }
        // Same cast precondition as the handwrite preference. A stored 0, or a missing value,
        // means never activated.
        val activatedAt = ((keyboardRepositoryAccessor.repository as LessonCacheManager).getHistoryRepository()
            .preferences.getValue("time_hide_listen_active") as? Long) ?: 0L
        // Hidden for 15 minutes after activation
        return activatedAt > 0L && System.currentTimeMillis() - activatedAt < 900000L
    }

    fun moveToNextQuestion(): Boolean {
        val handle = savedStateHandle
        val resumeIndex = if (handle.contains("ptc_p6_resume_question_index")) {
            handle.get<Int>("ptc_p6_resume_question_index")
        } else {
            null
        }
        // A saved resume index is used once and wins over normal advancing. An out-of-range index
        // makes currentQuestion() return null.
        if (resumeIndex != null) {
            handle.remove<Int>("ptc_p6_resume_question_index")
            setQuestionIndex(resumeIndex)
            return true
        }
        val index = questionIndexLiveData.value ?: 0
        // With a null or empty list the bound is -1, so this returns false. With 5 questions,
        // index 3 moves to 4 and index 4 returns false.
        if (index < (questionsLiveData.value?.size ?: 0) - 1) {
            setQuestionIndex(index + 1)
            return true
        }
        return false
    }

    /** False on the last question (and with no questions): the same bound moveToNextQuestion() uses. */
    val hasNextQuestion: Boolean
        get() = (questionIndexLiveData.value ?: 0) < (questionsLiveData.value?.size ?: 0) - 1

    fun onRecognizeError() {
        LogUtil.w("LessonRecord", "VM onRecognizeError: " + recordState.value + " -> IDLE")
        recordState.value = RecordState.IDLE
    }

    fun logEvent(event: String, value: Int?, source: String?) {
        if (source != null && source.isNotEmpty()) {
            eventSource = source
        }
        viewModelScope.launch {
            lessonQuestionResponse.logEvent(event, value, eventSource)
        }
    }

    /**
     * Sets the speaking result of the current question; all null (a retry) clears it and returns
     * the record state to IDLE.
     */
    fun setSpeakingResult(text: String?, score: Int?, audioPath: String?) {
        recognizedText = text ?: ""
        recognizedAudioPath = audioPath ?: ""
        saveAttemptScore(score, currentQuestion()?.questionId)
        if (text == null && score == null) {
            recordState.value = RecordState.IDLE
        }
    }

    /**
     * Ends the review of answered questions: back to the summary page that the review list keeps
     * (LessonActivity.onReviewQuestionClick appends it), out of review mode.
     */
    fun completeReview() {
        isReviewMode.value = false
        val questions = questionsLiveData.value ?: return
        val index = questions.indexOfFirst { QuestionKind.fromCode(it.kind) == QuestionKind.SUMMARY }
        if (index != -1) {
            setQuestionIndex(index)
        }
    }

    fun saveAttemptScore(score: Int?, key: String?) {
        if (key != null && key.isNotEmpty() && score != null) {
            attemptScores[key] = score
        }
    }

    fun showSummary() {
        val liveData = questionsLiveData
        val questions = liveData.value ?: return
        // Jumps to an existing summary rather than appending a second one.
        if (questions.any { question -> question.kind?.let { QuestionKind.fromCode(it) } == QuestionKind.SUMMARY }) {
            setQuestionIndex(questions.indexOfFirst { question ->
                question.kind?.let { QuestionKind.fromCode(it) } == QuestionKind.SUMMARY
            })
            return
        }
        val current = liveData.value ?: return
        val updated = current.toMutableList()
        val summary = LessonDetailQuestion(kind = QuestionKind.SUMMARY.value)
        // Takes the smallest instance index not used by any loaded question.
        summary.questionIndex = nextInstanceIndex(null)
        updated.add(summary)
        liveData.value = updated
        setQuestionIndex(updated.size - 1)
        // The unit is done: its lesson's status (TOTAL units, POS units done) waits for the home's progress sync.
        progressUseCase.saveLessonStatus(total + 1, position, progressKeyId)
        // With no answer, writingAnswerCount and streaks are unchanged. Outside test-out,
        // sendRequest still runs with a null answer.
        viewModelScope.launch {
            submitAnswer(this@LessonRecordViewModel)
        }
    }

    // playAudio moved to app.coroutines.LessonAudioPlayback, getReviewItems to app.coroutines.LessonReviewItems (nothing calls them).

    fun startRecording() {
        val state = recordState.value
        // Allowed transitions are IDLE to RECORDING and RECORDING to SCORING. onRecognizeError
        // returns to IDLE from any state.
        if (state != RecordState.IDLE) {
            LogUtil.w("LessonRecord", "VM startRecording ignored, state=" + state + " (only IDLE -> RECORDING allowed)")
            return
        }
        LogUtil.log(Log.INFO, "VM startRecording: IDLE -> RECORDING", "LessonRecord")
        recordState.value = RecordState.RECORDING
    }

    fun stopRecording() {
        val state = recordState.value
        if (state != RecordState.RECORDING) {
            LogUtil.w("LessonRecord", "VM stopRecording ignored, state=" + state + " (only RECORDING -> SCORING allowed)")
            return
        }
        LogUtil.log(Log.INFO, "VM stopRecording: RECORDING -> SCORING", "LessonRecord")
        recordState.value = RecordState.SCORING
    }

    fun recordPronunciationScore(question: LessonDetailQuestion?, score: Int, notify: Boolean) {
        if (question != null && QuestionKind.fromCode(question.kind).mode == QuestionMode.SPEAKING) {
            val key = questionKey(question)
            if (key != null) {
                // Negative scores are stored as 0. A later score for the same key overwrites the
                // earlier one.
                pronunciationScores[key] = if (score < 0) 0 else score
                // Feedback fires at most once per key: add() returns false for a key already
                // reported, even if that emit was dropped.
                if (notify && reportedScoreKeys.add(key)) {
                    feedbackFlow.tryEmit(key)
                }
            }
        }
    }

    fun setQuestionIndex(index: Int) {
        questionIndexLiveData.value = index
        val question = currentQuestion() ?: return
        val id = question.questionId ?: return
        // Keying by id and instance index resets the counters when a repeated question comes round
        // again. Returning to the same instance keeps them.
        val key = "$id:${question.questionIndex}"
        if (key != currentQuestionKey) {
            currentQuestionKey = key
            retryCount = 0
            hintCount = 0
            replayCount = 0
        }
    }

    fun refreshSettingDisplay() {
        // Rebuilds from preferences every call and ignores the previous value. Call it again after
        // settings change.
        _settingDisplay.update {
            SettingDisplay(
                PreferenceHelper.getInstance().isShowRomaji(),
                PreferenceHelper.getInstance().isShowFurigana(),
                PreferenceHelper.getInstance().isShowTranslation(),
                PreferenceHelper.getInstance().getTextSize(),
                PreferenceHelper.getInstance().isAutoPlaySound(),
                PreferenceHelper.getInstance().isAutoNext(),
                PreferenceHelper.getInstance().isSoundEffectOn(),
                PreferenceHelper.getInstance().isShowHint(),
                PreferenceHelper.getInstance().preferences.getInt("typeDisplayWriting", 0) != 0
            )
        }
    }

    fun onContinue() {
        val handle = savedStateHandle
        val resumeIndex = if (handle.contains("ptc_p6_resume_question_index")) {
            handle.get<Int>("ptc_p6_resume_question_index")
        } else {
            null
        }
        // A pending resume index wins even over a test-out with no lives left.
        val action = if (resumeIndex != null) {
            NextAction.MOVE_TO_NEXT_QUESTION
        } else if (isTestOut && (livesLiveData.value ?: 0) <= 0) {
            NextAction.SHOW_TEST_OUT_FAIL_RESULT
        } else {
            val index = questionIndexLiveData.value ?: 0
            // These checks must stay in step with moveToNextQuestion(), which repeats them to pick
            // the index.
            if (index < (questionsLiveData.value?.size ?: 0) - 1) {
                NextAction.MOVE_TO_NEXT_QUESTION
            } else if (isTestOut) {
                NextAction.SHOW_TEST_OUT_PASS_RESULT
            } else {
                NextAction.COMPLETE_LESSON
            }
        }
        when (action) {
            NextAction.MOVE_TO_NEXT_QUESTION -> moveToNextQuestion()
            // The flow has no replay, so an event emitted with no active collector is lost.
            NextAction.SHOW_TEST_OUT_FAIL_RESULT -> viewModelScope.launch {
                _navigationEvents.emit(NextAction.SHOW_TEST_OUT_FAIL_RESULT)
            }
            NextAction.SHOW_TEST_OUT_PASS_RESULT -> viewModelScope.launch {
                _navigationEvents.emit(NextAction.SHOW_TEST_OUT_PASS_RESULT)
            }
            NextAction.COMPLETE_LESSON -> viewModelScope.launch {
                _navigationEvents.emit(NextAction.COMPLETE_LESSON)
            }
        }
    }

    fun reportTestOutResult(callback: (Int, Int, Int, Int, Int) -> Unit) {
        if (!isTestOut) {
            return
        }
        // Truncates toward zero: 65999 ms gives 65 seconds.
        val elapsedSeconds = ((System.currentTimeMillis() - testStartTime - pausedMillis()) / 1000).toInt()
        // The fallback of 3 matches the starting number of lives.
        callback(testOutCorrectCount, testOutWrongCount, testOutSkippedCount, elapsedSeconds, livesLiveData.value ?: 3)
    }

    fun markInteracted() {
        if (isFirstInteraction) {
            isFirstInteraction = false
        }
    }

    fun findQuestionById(id: String?): LessonDetailQuestion? {
        val questions = questionsLiveData.value ?: return null
        // Returns the first instance only. Later repeats with the same id are never returned.
        return questions.firstOrNull { it.questionId == id }
    }

    fun nextInstanceIndex(questions: ArrayList<LessonDetailQuestion>?): Int {
        // An explicit list takes precedence. With neither list present the result is 0.
        val list: List<LessonDetailQuestion> = questions ?: questionsLiveData.value ?: return 0
        val usedIndexes = list.map { it.questionIndex }.toSet()
        var index = 0
        // With used indexes {0, 1, 3}, this returns 2.
        while (usedIndexes.contains(index)) {
            index++
        }
        return index
    }

    fun currentQuestion(): LessonDetailQuestion? {
        val index = questionIndexLiveData.value ?: 0
        val questions = questionsLiveData.value ?: return null
        if (index >= 0 && index < questions.size) {
            return questions[index]
        }
        return null
    }

    /** A review page showed its helper button: the question counts as viewed in the review. */
    fun markReviewHelperShown() {
        questionKey(currentQuestion())?.let { viewedReviewKeys.add(it) }
    }

    // findOption moved to app.coroutines.LessonOptionFinder (nothing calls it).

    fun getOccurrenceNumber(question: LessonDetailQuestion): Int {
        val id = question.questionId ?: return 1
        val index = question.questionIndex
        val questions = questionsLiveData.value ?: emptyList()
        // Counts instances with this id up to and including this one. With instance indexes 0, 2
        // and 5, instance 2 gives 2. The result is never below 1.
        val count = questions.count { it.questionId == id && it.questionIndex <= index }
        if (count < 1) {
            return 1
        }
        return count
    }

    fun getRecordDuration(question: LessonDetailQuestion): Long? {
        val id = question.questionId ?: return null
        // The duration belongs only to the instance that made the last recording.
        if ("$id:${question.questionIndex}" != lastRecordKey) {
            return null
        }
        return lastRecordDuration
    }

    /** The answer keys the learner confirmed on the current question (SentenceQuestionFragment), checked by [onCheckAnswer]. */
    var confirmedKeys: List<Any?> = emptyList()

    fun confirm(pageKeys: List<Any?>) {
        confirmedKeys = pageKeys
        markInteracted()
    }

    /** Checks the confirmed keys against the current question's correct answer, in order, and submits the answer. */
    fun onCheckAnswer() {
        val question = currentQuestion() ?: return
        val keys = confirmedKeys
        val correct = keys.map { it?.toString() } == question.correctAnswer.orEmpty()
        val answered = QuestionAnswered(question.questionId, question.kind, keys, correct)
        viewModelScope.launch { submitAnswer(this@LessonRecordViewModel, answered, true) }
    }

    companion object {
        fun updateQuestions(viewModel: LessonRecordViewModel, list: List<LessonDetailQuestion>) {
            val liveData = viewModel.questionsLiveData
            // The index resets to 0 only on the first load. Later replacements keep it, even if it
            // is now out of range.
            val isFirstLoad = liveData.value == null
            liveData.value = list
            if (isFirstLoad) {
                viewModel.questionIndexLiveData.value = 0
            }
        }

        suspend fun submitAnswer(
            viewModel: LessonRecordViewModel,
            answered: QuestionAnswered? = null,
            fromUser: Boolean = false
        ) {
            if (answered != null) {
                val questionId = answered.questionId
                if (questionId != null) {
                    // Keyed by question id, not by instance, so a repeat's answer replaces the
                    // earlier one.
                    viewModel.answeredQuestions[questionId] = answered
                    viewModel.answeredLiveData.value = viewModel.answeredQuestions.values.toList()
                }
            }
            val previousCount = viewModel.writingAnswerCount
            var partCount: Int
            if (answered != null) {
                val question = viewModel.findQuestionById(answered.questionId)
                val answer = question?.textQuestion
                if (QuestionKind.fromCode(answered.questionKind).mode == QuestionMode.WRITING) {
                    // The full-width slash is normalised first. "a／b/ " gives 2 parts. A blank
                    // answer still counts as 1.
                    val parts = (answer ?: "").replace("\uff0f", "/").split("/")
                    partCount = parts.count { !it.isBlank() }
                    if (partCount < 1) {
                        partCount = 1
                    }
                } else {
                    partCount = 0
                }
            } else {
                partCount = 0
            }
            viewModel.writingAnswerCount = previousCount + partCount
            // In a test-out, streaks, r0CorrectCount and sendRequest are all skipped.
            if (!viewModel.isTestOut) {
                if (answered != null) {
                    if (answered.correct) {
                        viewModel.r0CorrectCount++
                        val streak = viewModel.correctStreak + 1
                        viewModel.correctStreak = streak
                        viewModel.wrongStreak = 0
                        if (streak > viewModel.maxCorrectStreak) {
                            viewModel.maxCorrectStreak = streak
                        }
                    } else {
                        val streak = viewModel.wrongStreak + 1
                        viewModel.wrongStreak = streak
                        viewModel.correctStreak = 0
                        if (streak > viewModel.maxWrongStreak) {
                            viewModel.maxWrongStreak = streak
                        }
                    }
                }
                val keyId = viewModel.keyId
                viewModel.itemSearchUseCase.sendRequest(
                    viewModel.lessonKey,
                    viewModel.unitId,
                    viewModel.unitTag,
                    answered,
                    // The call without a user answer is showSummary's: the lesson is complete.
                    isCompleted = !fromUser,
                    token = keyId
                )
            }
        }

        fun questionKey(question: LessonDetailQuestion?): String? {
            if (question != null) {
                val id = question.questionId
                if (id != null) {
                    return "$id:${question.questionIndex}"
                }
            }
            return null
        }
    }

    // ---- Read by the speak page (LessonSpeakFragment2) ----

    /** The speak page's recording mode: the handwrite mode, in which it shows the saved answer. */
    val isRecordingEnabled: MutableLiveData<Boolean>
        get() = handwriteModeLiveData

    /** The engine that scored the last speaking attempt ([feedbackText]). */
    val iso: String?
        get() = feedbackText

    /** The answers given so far ([answeredLiveData]). */
    val answers: MutableLiveData<List<QuestionAnswered>>
        get() = answeredLiveData

    /**
     * The last recognition result of a spoken answer (text and server score), set by the speak
     * pages (TextSubmitAction) and collected by the dialogue screen (DialogueRoutine); null before
     * the first one.
     */
    val speechEvent = MutableStateFlow<RecognizeEvent?>(null)

    // ---- Read by the lesson screen (LessonActivity) ----

    /** The lesson's clip player: [playAudio] plays through it and LessonActivity.stopAudio stops it. */
    class LessonAudio(val player: LessonAudioPlayer)

    val audioRepository = LessonAudio(LessonAudioPlayer())

    /**
     * Plays the lesson audio [audio] at [speed]: the file of the downloaded lesson [lessonId] in the
     * chosen voice's folder (LessonFiles.getAudioFile), or [audio] itself (a URL) when that file is
     * missing. A new clip replaces the one playing.
     */
    fun playAudio(lessonId: String, audio: String, speed: Float) {
        audioJob?.cancel()
        audioJob = viewModelScope.launch {
            val files = (keyboardRepositoryAccessor.repository as LessonCacheManager).getHistoryRepository().bundleReader
            val voice = PreferenceHelper.getInstance().valueVoice
            val file = withContext(Dispatchers.IO) { files.getAudioFile(voice, lessonId, audio).takeIf { it.isFile } }
            audioRepository.player.controller.player.play(file?.absolutePath ?: audio, speed)
        }
    }

    /**
     * The explanation sheet of question [explanationKey] (the current question when null): its
     * explanations and grammar notes; null when the question has none.
     */
    fun explanationSheet(explanationKey: String?): androidx.fragment.app.DialogFragment? {
        val question = (if (explanationKey != null) findQuestionById(explanationKey) else currentQuestion()) ?: return null
        return app.lesson.LessonExplanationSheet.newInstance(question)
    }

    /** LessonActivity waits here for the lesson's questions; the load itself starts with the view model. */
    suspend fun loadLesson() {
        questionsJob?.join()
    }

    private var pausedAt = 0L
    private var pausedTotal = 0L

    /** LessonActivity.onPause: the lesson clock stops; the time until [resumeTimer] is left out of the test-out time. */
    fun pauseTimer() {
        if (pausedAt == 0L) pausedAt = System.currentTimeMillis()
    }

    /** The lesson clock runs again after [pauseTimer]. */
    fun resumeTimer() {
        if (pausedAt != 0L) {
            pausedTotal += System.currentTimeMillis() - pausedAt
            pausedAt = 0L
        }
    }

    /** Time spent paused so far, a pause still running included. */
    private fun pausedMillis(): Long =
        pausedTotal + if (pausedAt != 0L) System.currentTimeMillis() - pausedAt else 0L

    // ---- Read by the lesson complete page (PracticeResultAction) ----

    /** True when the finished lesson earns nothing: a preview, or a replay of questions for review. */
    val skipRewards: Boolean
        get() = isPreviewMode || isReviewMode.value == true

    /**
     * The scored speaking questions of this lesson in answer order, as the touchpoint's sentences
     * (LessonCompleteData): the question id as sentence key (0 when not numeric), its text, its score.
     */
    fun spokenSentences(): ArrayList<PlatinumPronSentence> {
        val sentences = ArrayList<PlatinumPronSentence>()
        for (question in questionsLiveData.value.orEmpty()) {
            val score = questionKey(question)?.let { pronunciationScores[it] } ?: continue
            sentences.add(
                PlatinumPronSentence(sentences.size, question.questionId?.toIntOrNull() ?: 0, question.textQuestion.orEmpty(), score)
            )
        }
        return sentences
    }
}
