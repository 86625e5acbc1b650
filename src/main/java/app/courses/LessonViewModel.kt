/*
 * Holds the state of one lesson screen, taking the course id, stage index and other arguments from
 * the saved-state handle. On construction it loads the cached dialogue and question set for that
 * stage and flattens the units into one ordered list: vocab questions, a stage-two intro,
 * sentence-pattern questions, then the stage-three intro, dialogue and completion markers.
 * buildUnitList records where the vocab and sentence blocks sit in that list, and recordProgress
 * uses those positions to file each answer, so answers only count after a non-empty list has been
 * built. The recorded answers and the dialogue scores feed totalScore, and the exp helpers update
 * achievement and daily exp data.
 */
package app.courses

import app.lesson3.DravoVexAnswerTurn
import app.lesson3.DravoVexUserAnswer
import ads.AppOpenAdManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.model.AchievementJSONObject
import app.lesson.sync2.IdleState as GenerationIdle
import app.lesson.sync2.GenerateReady as GenerationLoading
import lessonprogress.ProgressRepository as LessonProgressRepository
import domain.UltimateLessonRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.lesson.model.DravoVexQuestionSet
import locator.ServiceLocator
import app.model2.LessonDetailQuestion
import app.model2.LessonDetailUnit
import app.model2.QuestionKind
import app.ui.nav.AppSettings
import app.collections.ListUtils
import app.ui4.AppHelpers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LessonViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    lessonRepository: UltimateLessonRepository,
    private val contentGateway: UltimateLessonRepository,
    serviceLocator: ServiceLocator,
    val progressRepository: LessonProgressRepository,
    private val repository: UltimateLessonRepository,
    appSettings: AppSettings,
    private val adManager: AppOpenAdManager,
    private val trophyRepository: LessonProgressRepository,
    private val alphabetDataSource: AlphabetDataSource,
) : ViewModel() {

    val courseId: String = savedStateHandle.get<String>("course_id").orEmpty()
    /**
     * A missing index becomes -1, which init treats like a missing course id, so nothing is
     * loaded.
     */
    private val initialStageIndex: Int = savedStateHandle.get<Int>("dialogue_index") ?: -1
    val dialogueType: String = savedStateHandle.get<String>("lesson_name").orEmpty()
    val topic: String = savedStateHandle.get<String>("topic").orEmpty()
    private val userLevel: String = savedStateHandle.get<String>("level").orEmpty()
    val isAiGenerated: Boolean = savedStateHandle.get<Boolean>("is_ai_generated") ?: false

    var description: String = ""

    private val _dialogueState = MutableLiveData<Any?>()
    val dialogueState: LiveData<Any?> = _dialogueState

    private val _units = MutableLiveData<DravoVexQuestionSet?>()
    val units = _units

    private val _vocabList = MutableLiveData<List<LessonDetailQuestion>?>()
    val vocabList: LiveData<List<LessonDetailQuestion>?> = _vocabList

    /**
     * Positions in the built list, not question ids. They stay EMPTY until buildUnitList finds
     * units, so no index matches before that.
     */
    private var vocabActualRange: IntRange = IntRange.EMPTY
    private var sentenceActualRange: IntRange = IntRange.EMPTY

    /**
     * Ids whose latest recorded answer was correct; vocabIds and sentenceIds keep every answered
     * id, right or wrong.
     */
    val completedVocabIds = mutableSetOf<String>()
    val completedSentenceIds = mutableSetOf<String>()

    val vocabIds = mutableSetOf<String>()
    val sentenceIds = mutableSetOf<String>()

    /**
     * Maps each question id to its unit id; a question id repeated in a later unit overwrites the
     * earlier entry.
     */
    private val idUnitMap = mutableMapOf<String, Int>()

    private val vocabProgressList = mutableMapOf<String, QuestionProgress>()
    private val sentencePatternProgressList = mutableMapOf<String, QuestionProgress>()

    /** The recorded vocab and sentence-pattern answers by question id, as the result screen submits them. */
    val vocabProgress: Map<String, QuestionProgress> get() = vocabProgressList
    val sentenceProgress: Map<String, QuestionProgress> get() = sentencePatternProgressList

    var currentQuestionIndex: Int = 0

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val recentFourScores = mutableListOf<Int>()
    private val allScoreHistory = mutableListOf<Int>()

    /** Scores the dialogue screen adds (clamped 0-100); averageScore reads them. */
    val recentScores: MutableList<Int> get() = recentFourScores

    /** The dialogue screen sets this when it restarts the conversation. */
    val mutableLoading: MutableLiveData<Boolean> get() = _isLoading

    /** The dialogue screen's current turn; it stores it under either name. */
    var turnIndex = 0
    /**
     * Both names read and write the same turnIndex value.
     */
    var retryCount: Int
        get() = turnIndex
        set(value) { turnIndex = value }

    /** The user's dialogue replies, one per answered turn. */
    val history = mutableListOf<DravoVexAnswerTurn>()

    private val selectedVocabs = MutableLiveData<Set<Any>>(emptySet())
    val selectedVocabList: LiveData<Set<Any>> = selectedVocabs

    /**
     * Starts idle; init moves it to GenerationLoading when the cached question set has no units.
     */
    private val _generationState = MutableLiveData<Any>(GenerationIdle.INSTANCE)
    val generationState: LiveData<Any> = _generationState

    /** The generation state under the names the questions screen and StateCollector use: the same LiveData. */
    val generateState: MutableLiveData<Any> get() = _generationState
    val mutableGenerationState: MutableLiveData<Any> get() = _generationState

    /** The completed phases of the question set ("vocabulary", "sentence", ...), as StateCollector stores them. */
    val mutableSelections: MutableLiveData<Set<Any>> get() = selectedVocabs
    val selections: LiveData<Set<Any>> get() = selectedVocabList

    /** The opened dialogue's index (extra "dialogue_index", -1 when missing). */
    val dialogueIndex: Int get() = initialStageIndex

    /** The opened lesson's name (extra "lesson_name"). */
    val lessonName: String get() = dialogueType

    private var loadJob: Job? = null
    private var generationJob: Job? = null

    private val _buttonHintState = MutableLiveData<ButtonHintState>(ButtonHintState.BUTTON_HINT)
    val buttonHintState: LiveData<ButtonHintState> = _buttonHintState

    val badgeTriggerEvent = MutableLiveData<ArrayList<Int>?>()

    private val _recommendations = MutableLiveData<List<Any>>(emptyList())
    val recommendations: LiveData<List<Any>> = _recommendations

    var isFinished: Boolean = false

    // Set by the result screen once this lesson's exp has been granted.
    var rewardGranted: Boolean = false

    // Achievement ids unlocked by checkExpAchievements.
    val pendingAchievementIds = ArrayList<Int>()

    init {
        if (courseId.isNotEmpty() && initialStageIndex >= 0) {
            loadJob?.cancel()
            loadJob = viewModelScope.launch { }
        }

        // Without a course id or a valid index, the screen gets a null dialogue and question set
        // and an empty question list.
        if (courseId.isEmpty() || initialStageIndex < 0) {
            _dialogueState.value = null
            _units.value = null
            _vocabList.value = emptyList()
        } else {
            // The description is filled from the cached course's topicImageUrl, and it is empty
            // when the course is not in the cache.
            description = lessonRepository.repositoryImpl.courseCache.get(courseId)?.topicImageUrl.orEmpty()

            // Units are still null at this point of construction, so this branch always runs here.
            if (units.value == null) {
                val state = contentGateway.getDialogue(initialStageIndex, courseId)
                _dialogueState.value = state

                // The cast throws ClassCastException if the locator holds a repository of another
                // type.
                val cachedRepository = serviceLocator.repository as DravoVexRepositoryImpl
                val fetchedUnits = cachedRepository.courseCache.get(courseId)?.getLesson(initialStageIndex)

                // When the course or stage is not cached, the units are null and buildUnitList
                // returns an empty list.
                _units.value = fetchedUnits
                _vocabList.value = buildUnitList(fetchedUnits)
            }
        }

        // Generation is skipped when the cached question set already has units.
        run {
            if (courseId.isNotEmpty() && initialStageIndex >= 0) {
                if (units.value?.units.orEmpty().isNotEmpty()) return@run

                _generationState.value = GenerationLoading

                if (generationJob?.isActive != true) {
                    generationJob = viewModelScope.launch { }
                }
            }
        }
    }

    /**
     * Example: 3 vocab and 2 sentence-pattern questions that survive filtering put vocab at 0..2,
     * the stage-two intro at 3 and sentences at 4..5. The stage-three intro, dialogue and
     * completion markers follow at 6, 7 and 8, so vocabActualRange is 0..2 and sentenceActualRange
     * is 4..5.
     */
    fun buildUnitList(content: DravoVexQuestionSet?): List<LessonDetailQuestion> {
        val unitsList = content?.units.orEmpty()

        // A question set with no units resets the ranges and the id map and yields an empty list,
        // with no stage markers.
        if (unitsList.isEmpty()) {
            vocabActualRange = IntRange.EMPTY
            sentenceActualRange = IntRange.EMPTY
            idUnitMap.clear()
            return emptyList()
        }

        // The map is rebuilt on every call; units and questions without an id are left out of it.
        idUnitMap.clear()
        unitsList.forEach { unit ->
            val unitId = unit.unitId ?: return@forEach
            unit.questions.orEmpty().forEach { question ->
                val qId = question.questionId ?: return@forEach
                idUnitMap[qId] = unitId
            }
        }

        // The ranges are taken from the lists after filtering, so they match the positions the
        // questions really hold. Units of any other type are left out of the list.
        val flattenedVocab = collectUnitsOfType("vocab", unitsList)
        val flattenedSentences = collectUnitsOfType("sentence_pattern", unitsList)

        val list = mutableListOf<LessonDetailQuestion>()
        var currentIndex = list.size
        list.addAll(flattenedVocab)
        vocabActualRange = currentIndex until list.size

        list.add(
            LessonDetailQuestion(
                kind = QuestionKind.STAGE_2_INTRO.key
            )
        )

        currentIndex = list.size
        list.addAll(flattenedSentences)
        sentenceActualRange = currentIndex until list.size

        list.add(
            LessonDetailQuestion(
                kind = QuestionKind.STAGE_3_INTRO.key
            )
        )
        list.add(
            LessonDetailQuestion(
                kind = QuestionKind.STAGE_3_DIALOGUE.key
            )
        )
        list.add(
            LessonDetailQuestion(
                kind = QuestionKind.STAGE_COMPLETE.key
            )
        )

        return AppHelpers.applyIndexedCopies(ArrayList(list))
    }

    private fun collectUnitsOfType(
        targetType: String,
        sourceUnits: List<LessonDetailUnit>
    ): ArrayList<LessonDetailQuestion> {
        // Unit types are matched ignoring case, so "Vocab" and "VOCAB" both count, and questions
        // keep their unit order until filterQuestions runs.
        val typedUnits = sourceUnits.filter { unit ->
            unit.unitType.equals(targetType, ignoreCase = true)
        }

        val flattenedQuestions = ArrayList<LessonDetailQuestion>()
        typedUnits.forEach { unit ->
            val questions: List<LessonDetailQuestion> = unit.questions.orEmpty()
            flattenedQuestions.addAll(questions)
        }

        return alphabetDataSource.filterQuestions(flattenedQuestions)
    }

    fun recordProgress(
        index: Int,
        questionId: String?,
        score: String?,
        isCorrect: Boolean
    ) {
        // A null or empty question id records nothing.
        val safeId = questionId.orEmpty()
        if (safeId.isEmpty()) return

        // The index decides the kind, so stage markers outside both ranges record nothing. The
        // latest answer wins: a wrong answer after a correct one removes the id from the completed
        // set but keeps it in vocabIds or sentenceIds.
        when {
            index in vocabActualRange -> {
                vocabIds.add(safeId)
                if (isCorrect) completedVocabIds.add(safeId) else completedVocabIds.remove(safeId)
                vocabProgressList[safeId] = QuestionProgress(score, isCorrect)
            }

            index in sentenceActualRange -> {
                sentenceIds.add(safeId)
                if (isCorrect) completedSentenceIds.add(safeId) else completedSentenceIds.remove(safeId)
                sentencePatternProgressList[safeId] = QuestionProgress(score, isCorrect)
            }
        }
    }

    fun submitDescription(
        description: String,
        topicImageUrl: String? = null,
        position: Int = -1
    ) {
        // Nothing happens without a course id or with a blank description.
        if (courseId.isEmpty() || description.isBlank()) return

        viewModelScope.launch { }
    }

    /**
     * Sends the answers of the finished lesson [lessonId] of this course as its progress (recorded
     * locally first, queued when the request fails).
     */
    suspend fun syncProgress(lessonId: String, answers: List<DravoVexUserAnswer>) {
        repository.repositoryImpl.syncProgress(courseId, lessonId, answers, isAiGenerated)
    }

    fun averageScore(): Int {
        if (recentFourScores.isEmpty()) return 0
        // Integer division truncates: scores 85, 90 and 72 sum to 247 and average 82, and an empty
        // list gives 0.
        return recentFourScores.sum() / recentFourScores.size
    }

    fun totalScore(): Int {
        // One point per question whose latest answer was correct, plus 5 when the average dialogue
        // score is 80 or more. For example, 4 vocab and 3 sentence ids with an average of 82 give
        // 12.
        var score = completedVocabIds.size + completedSentenceIds.size
        if (averageScore() >= 80) score += 5
        return score
    }

    fun checkExpAchievements(aj: AchievementJSONObject, exp: Int): Boolean {
        // Only exp above the stored maximum counts; equal or lower exp returns false and changes
        // nothing.
        if (exp > aj.expMax) {
            val triggerIds = pendingAchievementIds
            // Only the highest threshold reached is checked, so one call adds at most one id:
            // going from 50 to 450 adds 28 but not 26 or 27.
            when {
                exp >= 400 -> {
                    if (aj.expMax < 400) triggerIds.add(28)
                }

                exp >= 200 -> {
                    if (aj.expMax < 200) triggerIds.add(27)
                }

                exp >= 100 -> {
                    if (aj.expMax < 100) triggerIds.add(26)
                }
            }
            // The stored maximum becomes exp even when no threshold was crossed.
            aj.expMax = exp
            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        fun updateDailyExp(exp: Int, date: String, dailyDate: MutableList<ProcessDailyObject>) {
            // The first entry with a matching date gets its exp replaced, not added to, and a date
            // with no entry is appended.
            dailyDate.find { it.date == date }?.let {
                it.exp = exp
            } ?: run {
                dailyDate.add(
                    ProcessDailyObject(
                        date,
                        exp
                    )
                )
            }
        }
    }
}
