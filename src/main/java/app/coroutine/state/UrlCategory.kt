package app.coroutine.state

/** Category of a request URL, which picks its timeout budget. */
enum class UrlCategory {
    DEFAULT,
    COURSE_SCORING,
    LONG,
    SCORING,
    FALLBACK
}
