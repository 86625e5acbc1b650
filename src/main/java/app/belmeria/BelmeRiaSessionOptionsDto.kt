/*
 * Describes JSON options for starting a session: a blocked string, a login flag, a word count,
 * today's data, the available modes, game access and the source.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a reply that sets only blocked or login_required still parses and
 * leaves the rest null.
 */
data class BelmeRiaSessionOptionsDto(
    @SerializedName("blocked") val blocked: String? = null,
    @SerializedName("login_required") val loginRequired: Boolean? = null,
    @SerializedName("word_count") val wordCount: Int? = null,
    @SerializedName("today") val today: BelmeRiaTodayDto? = null,
    @SerializedName("available_modes") val availableModes: List<BelmeRiaAvailableModeDto>? = null,
    @SerializedName("game_access") val gameAccess: BelmeRiaGameAccessDto? = null,
    @SerializedName("source") val source: BelmeRiaSessionSourceDto? = null
)
