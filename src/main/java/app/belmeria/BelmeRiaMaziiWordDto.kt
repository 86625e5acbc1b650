/*
 * Maps one word JSON object, taking its id from the _id key, with phonetic text, a short meaning,
 * and lists of pronunciations and meanings.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Pronunciation has no import, so it resolves within the same package, and list fields are null
 * rather than empty when absent.
 */
data class BelmeRiaMaziiWordDto(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("phonetic") val phonetic: String? = null,
    @SerializedName("pronunciation") val pronunciation: List<Pronunciation>? = null,
    @SerializedName("short_mean") val shortMean: String? = null,
    @SerializedName("means") val means: List<BelmeRiaMaziiMeanDto>? = null,
)
