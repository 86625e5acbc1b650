/*
 * Gson maps one session example's JSON keys onto nullable fields; audioUrl reads the snake_case
 * key audio_url, others match their names.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaSessionExampleDto(
  @SerializedName("ja") val ja: String? = null,
  @SerializedName("text") val text: String? = null,
  @SerializedName("kana") val kana: String? = null,
  @SerializedName("romaji") val romaji: String? = null,
  @SerializedName("mean") val mean: String? = null,
  @SerializedName("audio_url") val audioUrl: String? = null
)
