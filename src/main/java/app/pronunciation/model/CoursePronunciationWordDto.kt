/*
 * Gson model for one graded word, holding its surface text and start and end character positions;
 * every field is nullable.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationWordDto(
    @SerializedName("surface") val surface: String? = null,
    @SerializedName("start_char") val startChar: Int? = null,
    @SerializedName("end_char") val endChar: Int? = null,
    @SerializedName("grade") val grade: String? = null,
)
