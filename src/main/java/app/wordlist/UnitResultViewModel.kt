/*
 * Backs a unit result screen by reading the unit's identifiers, pass flag and counts once from the
 * saved state, then loading word and grammar lists into LiveData from local stores and caches. The
 * UI state flow starts from the app preferences for script modes, text size and sound. The
 * progress queries, the completion-page helpers and the submission all read itemsLiveData, so
 * until it is set they return null or 1, or do nothing. submitResults snapshots those items and
 * sends them in viewModelScope, and syncs afterwards only for a manual submission.
 */
package app.wordlist

import app.alphabet3.LessonType
import app.coroutines.ScoreSubmitCoroutine
import app.core.wiring.firstEntries
import app.core.wiring.getLearnedWordsWithSRS
import app.data.favorite.FavoriteLocalDataSource
import app.dispatch.AppUtils
import app.model2.SettingDisplay
import app.speech.SharedWrapper
import app.animation3.LottieCacheHelper
import app.animation3.LottieResponseHandler
import app.theory.Grammar
import app.theory.ListType
import app.theory.TheoryTabItem
import app.theory.Word
import app.usecase.ClearLocalDataUseCase
import app.usecase.ItemSearchUseCase
import app.usecase.LessonProgressUseCase
import app.usecase.UniqueItemsLoader
import app.voice.RepositoryHolder
import app.voice.VoicePlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vast.VastParser

/**
 * Hilt builds this; several parameters share the name "theory_favorites" but have different types,
 * so each binding is matched by type and name together.
 */
@HiltViewModel
class UnitResultViewModel @Inject constructor(
    @Named("theory_words") @JvmField val quizRepository: AppServiceHolder,
    @Named("theory_lesson_cache") @JvmField val dispatcher: VastParser,
    @Named("theory_favorites") @JvmField val lessonRepository: SharedWrapper,
    @Named("theory_favorites") @JvmField val settingsRepository: RepositoryHolder,
    @Named("theory_favorites") @JvmField val unitDataSource: LottieResponseHandler,
    @JvmField val progressSource: LottieCacheHelper,
    @Named("theory_favorites") @JvmField val sessionStore: DelegateHolder,
    @Named("theory_favorites") @JvmField val userRepository: RepositoryHolder,
    @JvmField val resultMapper: VoicePlayer,
    @JvmField val ruleset: LessonProgressUseCase,
    @JvmField val scoreCalculator: ItemSearchUseCase,
    @JvmField val answerValidator: LessonProgressUseCase,
    @JvmField val gradeRules: ClearLocalDataUseCase,
    @JvmField val timerPolicy: UniqueItemsLoader,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    @JvmField
    var hintCounter = 0

    @JvmField
    var submitRetryCount = 0

    /** Consecutive correct / wrong answers of the theory quiz (TheoryActionRunnable keeps them). */
    @JvmField
    var correctStreak = 0

    @JvmField
    var wrongStreak = 0

    // ── Extras from savedStateHandle ───────────────────────────────
    @JvmField
    val unitRecordId: String = savedStateHandle["ID"] ?: ""

    /**
     * Like the other extras, a missing key falls back to an empty string, false or zero instead of
     * failing; this one is sent as the token when results are submitted.
     */
    @JvmField
    val unitKey: String = savedStateHandle["KEY_ID"] ?: ""

    @JvmField
    val studyTypeId: String = savedStateHandle["COURSE_KEY_ID"] ?: ""

    @JvmField
    val isPassed: Boolean = savedStateHandle["PASSED"] ?: false

    @JvmField
    val correctCount: Int = savedStateHandle["TOTAL"] ?: 0

    @JvmField
    val doneWords: Boolean = savedStateHandle["SHOW_RESULT"] ?: false

    /**
     * Sent as the unit id when results are submitted.
     */
    @JvmField
    val queField: Int = savedStateHandle["UNIT_ID"] ?: 0

    /**
     * The unit tag string is turned into a LessonType by AppUtils.parseLessonType, which gets an
     * empty string when the tag is missing; the result is sent as the lesson type on submission.
     */
    @JvmField
    val resultField: LessonType = AppUtils.parseLessonType(savedStateHandle["UNIT_TAG"] ?: "")

    @JvmField
    val resultToken: Int = savedStateHandle["UNIT_NUMBER"] ?: 0

    init {
        // The display number is read but its value is not kept
        val unitDisplayNumber: Int? = savedStateHandle["UNIT_DISPLAY_NUMBER"]
    }

    // ── LiveData ────────────────────────────────────────────────────
    @JvmField
    val itemsLiveData = MutableLiveData<List<TheoryTabItem>>()

    /**
     * Filled by loadUnitList; getRecentItemsExcluding draws meanings from it first.
     */
    @JvmField
    val unitsLiveData = MutableLiveData<List<Word>>()

    @JvmField
    val loadingLiveData = MutableLiveData<Map<String, TheoryFavoriteWord>>()

    /**
     * Filled by fetchQuizList with the learned words, or with an empty list when the store returns
     * null.
     */
    @JvmField
    val quizListLiveData = MutableLiveData<List<Grammar>>()

    @JvmField
    val resultLiveData = MutableLiveData<List<String>>()

    // ── SettingDisplay ───────────────────────────────────────────────
    @JvmField
    val uiState = MutableStateFlow(SettingDisplay())

    /**
     * Read-only view of uiState for collectors.
     */
    @JvmField
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Must stay below the uiState declaration, because Kotlin runs property initializers and init
     * blocks in order, and uiState would not exist yet.
     */
    init {
        uiState.update { current ->
            // SettingDisplay is a Java class: its copy is the static SettingDisplay.copy (mask 0 takes
            // all five values from the arguments; the fifth is soundEffect).
            SettingDisplay.copy(
                current,
                AppPreferences.getInstance().isScriptMode0145,
                AppPreferences.getInstance().isScriptMode0246,
                AppPreferences.getInstance().isScriptMode0356,
                AppPreferences.getInstance().differenceSizeText,
                AppPreferences.getInstance().isSoundEffectEnabled,
                0
            )
        }
    }

    // ── DATA LOADING ────────────────────────────────────────────────

    suspend fun fetchQuizList() {
        // The holder is cast to FavoriteLocalDataSource; any other type throws ClassCastException
        // here, before any IO starts.
        val store = (unitDataSource.holder as FavoriteLocalDataSource).store
        // The store query runs on the IO dispatcher, and postValue hands the list to the main
        // thread, so this can be called from any coroutine context.
        val learnedWords = withContext(Dispatchers.IO) {
            store.getLearnedWordsWithSRS(unitRecordId)
        }
        quizListLiveData.postValue(learnedWords ?: emptyList())
    }

    suspend fun loadUnitList() {
        // loadCachedEntries runs on the caller's dispatcher and is not moved to IO; a null result
        // posts an empty list.
        val listWord = quizRepository.loadCachedEntries(unitRecordId)
        unitsLiveData.postValue(listWord.orEmpty())
    }

    /**
     * Returns meanings other than excludedWord: three random unit meanings when at least three
     * exist, else the store's firstEntries list as given if it has three or more, else whatever
     * unit meanings there are, possibly fewer than three or none.
     */
    suspend fun getRecentItemsExcluding(excludedWord: String): List<String> {
        // A word with a null meaning becomes an empty string, which stays in the list unless
        // excludedWord is also empty.
        val recentFromUnits = unitsLiveData.value
            ?.map { it.mean ?: "" }
            ?.filter { it != excludedWord }
            .orEmpty()

        // With unit meanings a, b, c, d and b excluded, three remain, so a, c and d come back in
        // random order.
        if (recentFromUnits.size >= 3)
            return recentFromUnits.shuffled().take(3)

        // Reads a different holder than fetchQuizList does, with the same cast rule.
        val store = (userRepository.repository as FavoriteLocalDataSource).store

        val entries = withContext(Dispatchers.IO) {
            store.firstEntries(excludedWord)
        }

        // With one unit meaning and two store entries, that single unit meaning is returned; store
        // entries come back unshuffled and at whatever size the store gives.
        if (entries.size < 3)
            return recentFromUnits.shuffled().take(3)
        return entries
    }

    /**
     * Returns (correct, total) over QUIZ pages: for example, 5 quiz pages with 3 correct give (3,
     * 5); it is null when items are unloaded or have no quiz page, so a returned total is never
     * zero.
     */
    fun getQuizProgress(): Pair<Int, Int>? {
        val tabItems = itemsLiveData.value ?: return null
        val quizEntries = tabItems.filter { it.tabItemTag == ListType.QUIZ }
        if (quizEntries.isEmpty()) return null
        // This local correctCount shadows the property read from TOTAL; the property plays no part
        // here.
        val correctCount = quizEntries.count { it.correct }
        return Pair(correctCount, quizEntries.size)
    }

    /**
     * Counts the same way as getQuizProgress, over GRAMMAR_DETAIL pages.
     */
    fun getGrammarProgress(): Pair<Int, Int>? {
        val tabItems = itemsLiveData.value ?: return null
        val quizEntries = tabItems.filter { it.tabItemTag == ListType.GRAMMAR_DETAIL }
        if (quizEntries.isEmpty()) return null
        val correctCount = quizEntries.count { it.correct }
        return Pair(correctCount, quizEntries.size)
    }

    // ── RESULT SUBMISSION ───────────────────────────────────────────

    fun submitResults(isManual: Boolean) {
        // Copies the list before launching, so a later replacement of itemsLiveData does not
        // change which items are sent; with no items loaded, nothing is submitted.
        val itemsSnapshot = itemsLiveData.value?.let { ArrayList(it) } ?: return
        // Tied to viewModelScope, so the work is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            // Saves the unit's pages as its theory progress (the save of OfferViewSuspend kind 6,
            // app.card.UnitResultSaveSuspend); a manual submission completes the unit and then
            // syncs the lesson histories.
            scoreCalculator.sendRequest(
                lessonId = unitRecordId,
                unitId = queField,
                lessonType = resultField,
                theoryProgressData = itemsSnapshot,
                isCompleted = isManual,
                token = unitKey,
            )
            // syncData is called only after sendRequest returns, so the sync follows the progress
            // save.
            if (isManual) {
                timerPolicy.syncData()
            }
        }
    }

    /** Plays the voice of [audio] for lesson [lessonId] at [speed]; nothing to play without audio. */
    suspend fun updateCompletionRate(lessonId: String, audio: String?, speed: Float) {
        // The elvis return makes a null audio exit before ScoreSubmitCoroutine is built with this
        // ViewModel.
        ScoreSubmitCoroutine(this, lessonId, audio ?: return, speed)
    }

    /**
     * The 1-based step of the theory's completion page among its pages (the page count before it
     * plus one); 1 while nothing is loaded or the lesson has no completion page.
     */
    val currentStep: Int
        get() = (itemsLiveData.value?.indexOfFirst { it.tabItemTag == ListType.COMPLETED } ?: -1).coerceAtLeast(0) + 1

    /** Marks the completion page done ([completed]) or not, keeping its answer flag. */
    fun updateCompleted(completed: Boolean) {
        // Does nothing while the items are unloaded or when no COMPLETED page exists.
        val items = itemsLiveData.value ?: return
        val index = items.indexOfFirst { it.tabItemTag == ListType.COMPLETED }
        if (index < 0) return
        // Assigns a new list instead of changing the old one, so observers get a new value;
        // LiveData's setValue must run on the main thread.
        itemsLiveData.value = items.toMutableList().also { it[index] = it[index].copyWithStatus(completed, it[index].correct) }
    }
}
