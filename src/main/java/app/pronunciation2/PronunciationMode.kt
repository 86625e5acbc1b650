package app.pronunciation2

/**
 * How the pronunciation detail opens; passed on by name under "course_pronunciation_mode", where
 * PronunciationDetailViewModel checks for LOCKED_PREVIEW.
 */
enum class PronunciationMode {
    LOCKED_PREVIEW,
}
