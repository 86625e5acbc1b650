/*
 * Wraps sync records in one body under the JSON key records.
 */
package app.lesson.model2

import com.google.gson.annotations.SerializedName

data class LessonHistorySyncRequest(
    @SerializedName("records") val records: List<LessonHistorySyncModel>
)
