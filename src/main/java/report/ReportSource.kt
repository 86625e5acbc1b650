package report

/**
 * Who sent a report: the user or the app itself; value is the name the server takes.
 */
enum class ReportSource(val value: String) {
    USER("user"),
    AUTO("auto"),
}
