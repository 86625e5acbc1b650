package app.testmode3

import app.course.model.Course
import app.course.model.Lesson
import app.progress2.TestWritingCharacter
import app.progress2.TestWritingWord
import syrevel.StudyMode
import testmode.TestWritingPanel

/**
 * UI state of the test writing screen.
 */
data class TestWritingUiState(
    /** Where the word list came from. */
    val source: StudyMode,
    /** Which content panel is currently active. */
    val panel: TestWritingPanel,

    /** Course list. */
    val courses: List<Course>,
    /** Lesson list for the currently opened course. */
    val lessons: List<Lesson>,

    /** Course currently opened. */
    val openedCourse: Course?,
    /** Lesson currently opened. */
    val openedLesson: Lesson?,

    // --- Word list / writing ---
    /** Words available for the currently selected source. */
    val words: List<TestWritingWord>,
    /** Word currently selected. */
    val selectedWord: TestWritingWord?,
    /** Character list for the writing panel. */
    val characters: List<TestWritingCharacter>,
    /** Currently active index inside [characters]. */
    val selectedCharIndex: Int,
    /** Whether writing uses kana. */
    val writingByKana: Boolean,
    /** Whether handwriting input mode is enabled. */
    val handwriteMode: Boolean,
    /** Whether the hint is shown. */
    val hintVisible: Boolean,

    // --- Inputs / outputs ---
    val loading: Boolean,
    val progress: Int?,
    val message: String?,

    /** Debug log entries. */
    val log: List<String>,
)
