package app.testmode3

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ads3.CommonUtils
import app.coroutine.state.Success
import app.progress2.TestWritingWord as WordOption
import kotlin.random.Random
import androidx.lifecycle.viewModelScope
import app.alphabet.AlphabetBralaLio
import app.lesson.summary.KanaWordProvider
import app.lesson.summary.WordListLoader
import syrevel.StudyMode
import testmode.TestWritingPanel
import app.progress2.TestWritingWord
import app.tasks.AppTaskLambda
import app.usecase.WritingSettingsUseCase
import app.util6.stripMarkupTags
import app.vocab.notebook2.WordSyncCoroutine
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.StrokeSvgRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BelmeRiaViewModel @Inject constructor(
    val vocabRepository: KanaWordProvider,
    val settingsRepository: AlphabetBralaLio,
    val localDataSource: TaggedDelegate,
    val progressRepository: WordListLoader,
    val audioManager: WritingSettingsUseCase,
    strokeRepository: StrokeSvgRepository,
) : ViewModel() {

    /**
     * The stroke SVGs of the characters the writing canvas shows (WordSyncCoroutine): the bundled
     * kana strokes, then the small-kana stroke file; null when a character has none. [StrokeSource.load]'s
     * variant is the opened lesson's id, which the lookup does not need.
     */
    val strokeSource = StrokeSource(strokeRepository)

    class StrokeSource(private val repository: StrokeSvgRepository) {
        suspend fun load(character: String, @Suppress("UNUSED_PARAMETER") variant: String): String? =
            repository.loadStrokeSvg(character, null, null)
    }

    val _uiState = MutableStateFlow(
        TestWritingUiState(
            StudyMode.HIRAGANA,
            TestWritingPanel.WORDS,
            emptyList(),
            emptyList(),
            null,
            null,
            emptyList(),
            null,
            emptyList(),
            -1,
            false,
            false,
            true,
            false,
            null,
            null,
            emptyList()
        )
    )
    val uiState = _uiState

    var loadJob: Job? = null
    var lookupJob: Job? = null
    val selectedItems = mutableListOf<TaggedItem>()

    init {
        switchMode(StudyMode.HIRAGANA)
    }

    fun switchMode(mode: StudyMode) {
        // Cancel both jobs first so a load or lookup from the previous mode cannot write into the
        // state reset below.
        loadJob?.cancel()
        lookupJob?.cancel()
        // Every mode-dependent field is cleared. COURSE mode opens on the course list, all other
        // modes on the word list.
        _uiState.update {
            it.copy(
                source = mode,
                panel = if (mode == StudyMode.COURSE) TestWritingPanel.COURSES else TestWritingPanel.WORDS,
                courses = emptyList(),
                lessons = emptyList(),
                openedCourse = null,
                openedLesson = null,
                words = emptyList(),
                selectedWord = null,
                characters = emptyList(),
                selectedCharIndex = -1,
                loading = true,
                progress = null,
                message = null
            )
        }

        loadJob = viewModelScope.launch {
            AppTaskLambda(mode, this@BelmeRiaViewModel)(this)
        }
    }

    fun selectStroke(idx: Int) {
        // An index out of range, or a stroke without svg, leaves the selection unchanged.
        val stroke = _uiState.value.characters.getOrNull(idx) ?: return
        if (stroke.svg == null) return
        selectedItems.clear()
        _uiState.update { it.copy(selectedCharIndex = idx) }
    }

    fun lookupWord(result: TestWritingWord) {
        // Only the latest lookup may finish, so any earlier one is cancelled.
        lookupJob?.cancel()
        val state = _uiState.value
        // With no lesson selected, the id is empty.
        val lessonId = state.openedLesson?.keyId ?: ""
        val source = result.text
        val hiragana = result.kana
        // The kana reading is used only when writing by kana; otherwise the text is used.
        val lookupText = hiragana?.stripMarkupTags()?.takeIf { it.isNotBlank() && state.writingByKana }
            ?: if (source != null) source.stripMarkupTags() else hiragana

        // When text is null, the kana is used unstripped. When both are null, the lookup text is
        // null.
        lookupJob = viewModelScope.launch {
            lookupText?.let { WordSyncCoroutine(it, this@BelmeRiaViewModel, result, lessonId).runWords(this@BelmeRiaViewModel, it, result, lessonId) }
        }
    }

    fun setSearchQuery(query: String) {
        _uiState.update {
            // Keeps the last 50 entries, so once 50 are held, the oldest are dropped.
            it.copy(log = (it.log + query).takeLast(50))
        }
    }

    /** The courses source: the same reset as the two kana sources, opening on the course list. */
    fun showCourses() = switchMode(StudyMode.COURSE)

    /**
     * One step back while browsing courses, from the lesson list to the course list. Both jobs are
     * cancelled first, as in switchMode, so a pending load cannot refill the list being left.
     */
    fun backToCourses() {
        loadJob?.cancel()
        lookupJob?.cancel()
        _uiState.update {
            it.copy(panel = TestWritingPanel.COURSES, openedCourse = null, lessons = emptyList(), loading = false)
        }
    }

    /** One step back from a lesson's word list to the lesson list of the opened course. */
    fun backToLessons() {
        loadJob?.cancel()
        lookupJob?.cancel()
        selectedItems.clear()
        _uiState.update {
            it.copy(
                panel = TestWritingPanel.LESSONS,
                openedLesson = null,
                words = emptyList(),
                selectedWord = null,
                characters = emptyList(),
                selectedCharIndex = -1,
                loading = false
            )
        }
    }

    fun setWritingByKana(enabled: Boolean) {
        _uiState.update { it.copy(writingByKana = enabled) }
    }

    fun setHandwriteMode(enabled: Boolean) {
        _uiState.update { it.copy(handwriteMode = enabled) }
    }

    fun toggleHint() {
        _uiState.update { it.copy(hintVisible = !it.hintVisible) }
    }

    /** Moves to the following character; past the last one, or onto one without svg, nothing changes (selectStroke). */
    fun nextChar() = selectStroke(_uiState.value.selectedCharIndex + 1)

    /** A tap on a word of the words panel: it becomes the selected word and its characters are looked up. */
    fun selectWord(position: Int) {
        val word = _uiState.value.words.getOrNull(position) ?: return
        selectedItems.clear()
        _uiState.update { it.copy(selectedWord = word, characters = emptyList(), selectedCharIndex = -1) }
        lookupWord(word)
    }

    /**
     * A tap on a course of the courses panel: the course opens on its lessons, loaded from the course
     * repository (the detail of its first sub-level, in one page holding all its lessons).
     */
    fun openCourse(position: Int) {
        val course = _uiState.value.courses.getOrNull(position) ?: return
        loadJob?.cancel()
        lookupJob?.cancel()
        _uiState.update { it.copy(panel = TestWritingPanel.LESSONS, openedCourse = course, lessons = emptyList(), loading = true) }
        loadJob = viewModelScope.launch {
            val result = settingsRepository.repository.fetchCourseDetail(
                1, course.lessonTotal ?: 0, course.courseId.orEmpty(),
                CommonUtils.levelName(course.subLevels?.firstOrNull()?.subLevelId),
            )
            val lessons = (result as? Success)?.data?.lessons.orEmpty()
            _uiState.update { it.copy(lessons = lessons, loading = false) }
        }
    }

    /** A tap on a lesson of the lessons panel: the lesson opens on its words, from its detail. */
    fun openLesson(position: Int) {
        val lesson = _uiState.value.lessons.getOrNull(position) ?: return
        loadJob?.cancel()
        lookupJob?.cancel()
        selectedItems.clear()
        _uiState.update {
            it.copy(panel = TestWritingPanel.WORDS, openedLesson = lesson, words = emptyList(), selectedWord = null,
                characters = emptyList(), selectedCharIndex = -1, loading = true)
        }
        loadJob = viewModelScope.launch {
            val result = settingsRepository.repository.fetchLessonDetail(lesson.id.orEmpty())
            val words = (result as? Success)?.data?.words.orEmpty().map {
                WordOption(it.word, it.wordKana ?: it.word.orEmpty(), it.mean, null)
            }
            _uiState.update { it.copy(words = words, loading = false) }
        }
    }

    /** The screen's first pass (posted once laid out): with no word chosen yet, a random one of the list is. */
    fun randomSearchColor() {
        if (_uiState.value.selectedWord == null) loadRandomSounds()
    }

    /** The Random button: a random word of the words panel is selected and its characters looked up. */
    fun loadRandomSounds() {
        val words = _uiState.value.words
        if (words.isNotEmpty()) selectWord(Random.nextInt(words.size))
    }

    /** One stroke of the selected character judged by the canvas; the result goes to the log. */
    fun submitAnswer(correct: Boolean) {
        val st = _uiState.value
        val char = st.characters.getOrNull(st.selectedCharIndex) ?: return
        setSearchQuery("${char.text}: " + if (correct) "✓" else "✗")
    }

    /** The selected character is fully written: logged, then the next character is selected. */
    fun markCorrect() {
        val st = _uiState.value
        val char = st.characters.getOrNull(st.selectedCharIndex) ?: return
        setSearchQuery("${char.text}: ✓✓")
        nextChar()
    }
}
