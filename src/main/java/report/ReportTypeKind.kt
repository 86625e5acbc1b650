package report

/**
 * What a report is about; value is the name the server takes.
 */
enum class ReportTypeKind(val value: String) {
    THEORY("theory"),
    ULTIMATE_LESSON("ultimate_lesson"),
    ALPHABET_QUESTION("alphabet_question"),
    SPEAKING_ERROR("speaking_error"),
    LOAD_ERROR("load_error"),
    DATA_ERROR("data_error"),
    PAYMENT_ERROR("payment_error"),
    PAYMENT_OK("payment_ok"),
    BANK_TRANSFER_ERROR("bank_transfer_error"),
}
