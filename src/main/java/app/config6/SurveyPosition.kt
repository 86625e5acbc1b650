package app.config6

/** Where onboarding asks the source survey: after the language step (default) or after the course step. */
enum class SurveyPosition {
    AFTER_LANGUAGE,
    AFTER_COURSE,
}
