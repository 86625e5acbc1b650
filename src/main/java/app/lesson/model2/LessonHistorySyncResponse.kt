/*
 * Holds per-record sync results, each tied back by client record id.
 */
package app.lesson.model2

import com.google.gson.annotations.SerializedName

data class LessonHistorySyncResponse(
    @SerializedName("results") val results: List<Result>? = null
) {
    data class Result(
        @SerializedName("client_record_id") val clientRecordId: String? = null,
        @SerializedName("result") val result: String? = null, // "accepted" | "merged" | "ignored" | ...
        @SerializedName("retryable") val retryable: Boolean? = null,
        @SerializedName("message") val message: String? = null,
    ) {
        /**
         * Counts accepted, merged and ignored as success; any other value, and a missing one,
         * gives false.
         */
        val isAccepted: Boolean get() = result == "accepted" || result == "merged" || result == "ignored"
    }
}
