/*
 * Fetches one page of reports from the runner's repository, choosing the path by variant: 0 passes
 * payload through as query params, and any other value treats it as a ReportType and maps it to
 * category params for the legacy fetch. The mapping's when has no else branch, so each new
 * ReportType value needs its own entry.
 */
package app.enummap

import app.report3.ReportType

// Suspend body run through [SafeSuspendRunner]: variant 0 fetches with the given query params,
// any other variant first turns a [ReportType] into its category params.
class CategoryFetchContinuation(private val runner: SafeSuspendRunner, private val variant: Int,
                                private val payload: Any, private val page: Int) {
    suspend fun invokeSuspend(): Any? {
        return when (variant) {
            0 -> {
                // Only the Map type is checked at runtime, so a payload that is not a Map throws
                // ClassCastException.
                val params = payload as Map<String, String>
                runner.api.fetchReports(params, page)
            }
            else -> {
                val reportType = payload as ReportType
                val categoryMap = categoryMap(reportType)
                runner.api.fetchLegacyReports(categoryMap, page)
            }
        }
    }

    /**
     * Several types share the same params. For example, AUTO_DATA_ERROR sends category=lesson like
     * the user lesson types, but without a platform.
     */
    private fun categoryMap(type: ReportType): Map<String, String> = when (type) {
        ReportType.USER_LESSON_ANDROID -> mapOf("category" to "lesson", "platform" to "android")
        ReportType.USER_LESSON_IOS -> mapOf("category" to "lesson", "platform" to "ios")
        ReportType.USER_THEORY -> mapOf("category" to "theory")
        // Sends no query params, the same as AUTO_OTHER.
        ReportType.USER_OTHER -> mapOf<String, String>()
        ReportType.AUTO_LOAD_ERROR -> mapOf("category" to "loading")
        ReportType.AUTO_SPEAKING_ERROR -> mapOf("category" to "speaking")
        ReportType.AUTO_DATA_ERROR -> mapOf("category" to "lesson")
        ReportType.AUTO_PAYMENT_ERROR -> mapOf("category" to "payment")
        ReportType.AUTO_PAYMENT_OK -> mapOf("category" to "payment")
        ReportType.AUTO_BANK_TRANSFER_ERROR -> mapOf("category" to "payment")
        ReportType.AUTO_OTHER -> mapOf<String, String>()
    }
}
