/*
 * One sentence-level issue, held as a nullable title and message.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationSentenceIssueDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
)
