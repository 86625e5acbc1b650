/*
 * Gson model for one syllable's pronunciation result; every field is nullable and defaults to null
 * when its key is absent.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationSyllableDto(
    @SerializedName("mora") val mora: String? = null,
    @SerializedName("x") val x: Float? = null,
    @SerializedName("ref_st") val refSt: Float? = null,
    @SerializedName("user_st") val userSt: Float? = null,
    @SerializedName("level") val level: String? = null,
)
