package testmode

/** Which list the writing test screen shows: courses, then a course's lessons, then a lesson's words. */
enum class TestWritingPanel {
    COURSES,
    LESSONS,
    WORDS,
}
