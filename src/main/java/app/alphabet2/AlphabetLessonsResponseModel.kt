/*
 * Wraps the lesson list found under the JSON key data; it is null when that key is absent.
 */
package app.alphabet2

import com.google.gson.annotations.SerializedName

data class AlphabetLessonsResponseModel(
    @SerializedName("data") val data: List<AlphabetLessonModel>? = null
)
