package course

/** The course endpoints whose failures are reported (see LessonRepositoryImpl.reportFetchError). */
enum class CourseRequest {
    COURSES,
    COURSE_DETAIL,
    LESSON_DETAIL,
    TEST,
}
