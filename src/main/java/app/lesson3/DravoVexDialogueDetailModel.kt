package app.lesson3

import com.google.gson.annotations.SerializedName

/**
 * Ultimate Lessons detail — one dialogue unit with turns (conversation).
 */
data class DravoVexDialogueDetailModel(
    @SerializedName("index") val index: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("focus") val focus: String?,
    @SerializedName("turn_start") val turnStart: Int?,
    @SerializedName("turn_end") val turnEnd: Int?,
    @SerializedName("turn_count") val turnCount: Int?,
    @SerializedName("turns") val turns: List<DravoVexTurnModel>?
)
