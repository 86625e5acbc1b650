package app.report3

import report.ReportSource

/**
 * The kind of a report, as ReportParser classifies it; source says who sends that kind.
 */
enum class ReportType(val source: ReportSource, val label: String) {
    USER_LESSON_ANDROID(ReportSource.USER, "Lesson (Android)"),
    USER_LESSON_IOS(ReportSource.USER, "Lesson (iOS)"),
    USER_THEORY(ReportSource.USER, "Theory"),
    USER_OTHER(ReportSource.USER, "Other"),
    AUTO_LOAD_ERROR(ReportSource.AUTO, "Load error"),
    AUTO_SPEAKING_ERROR(ReportSource.AUTO, "Speaking error"),
    AUTO_DATA_ERROR(ReportSource.AUTO, "Data error"),
    AUTO_PAYMENT_ERROR(ReportSource.AUTO, "Payment error"),
    AUTO_PAYMENT_OK(ReportSource.AUTO, "Payment OK"),
    AUTO_BANK_TRANSFER_ERROR(ReportSource.AUTO, "Bank transfer error"),
    AUTO_OTHER(ReportSource.AUTO, "Other");

    companion object {
        fun reportTypesFor(source: ReportSource): List<ReportType> = entries.filter { it.source == source }
    }
}
