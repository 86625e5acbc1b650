package app.platinum.pron

/** Whether the Platinum pronunciation list was opened for a lesson's sentences or a video's. */
enum class PlatinumPronSourceType {
    LESSON,
    VIDEO,
}
