/*
 * A single contour point with nullable t and st floats.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationStPointDto(
    @SerializedName("t") val t: Float? = null,
    @SerializedName("st") val st: Float? = null,
)
