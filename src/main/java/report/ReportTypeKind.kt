package report

/**
 * What a report is about; value is the name the server takes.
 */
enum class ReportTypeKind(val value: String) {
    THEORY("theory"),
    ULTIMATE_LESSON("ultimate_lesson"),
    ALPHABET_QUESTION("alphabet_question"),
    SPEAKING_ERROR("speaking_error"),
}
