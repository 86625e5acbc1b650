/*
 * Maps a session JSON object by snake_case key into ids, type, mode and status, day strings, word
 * count, and nested objects for today, source, mark-done target, game access, available modes and
 * words. Every field is nullable, so any key absent from the JSON is left null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * blocked and expiresAt stay raw JsonElement values, so their JSON type is not fixed here and each
 * reader must inspect it.
 */
data class BelmeRiaSessionDto(
    @SerializedName("blocked") val blocked: com.google.gson.JsonElement?,
    @SerializedName("session_id") val sessionId: Long?,
    @SerializedName("session_type") val sessionType: String?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("replay_of") val replayOf: Long?,
    @SerializedName("kind") val kind: String?,
    @SerializedName("expires_at") val expiresAt: com.google.gson.JsonElement?,
    @SerializedName("server_day") val serverDay: String?,
    @SerializedName("session_day") val sessionDay: String?,
    @SerializedName("word_count") val wordCount: Int?,
    @SerializedName("today") val today: BelmeRiaTodayDto?,
    @SerializedName("source") val source: BelmeRiaSessionSourceDto?,
    @SerializedName("srs_effect") val srsEffect: String?,
    @SerializedName("mark_done_target") val markDoneTarget: BelmeRiaMarkDoneDto?,
    @SerializedName("game_access") val gameAccess: BelmeRiaGameAccessDto?,
    @SerializedName("available_modes") val availableModes: List<BelmeRiaAvailableModeDto>?,
    @SerializedName("words") val words: List<BelmeRiaSessionWordDto>?,
)
