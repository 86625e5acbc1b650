package app.belmeria

import com.google.gson.annotations.SerializedName

/** The audio URLs of a session word, one for each voice; either may be missing. */
data class WordAudioDto(
    @SerializedName("male") val male: String? = null,
    @SerializedName("female") val female: String? = null,
)
