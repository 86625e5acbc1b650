/*
 * Gson shape with three nullable strings keyed locked_unit, external_limit and game_trial.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaPaywallEventsDto(
    @SerializedName("locked_unit") val lockedUnit: String?,
    @SerializedName("external_limit") val externalLimit: String?,
    @SerializedName("game_trial") val gameTrial: String?,
)
