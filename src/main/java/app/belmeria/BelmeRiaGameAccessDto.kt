/*
 * Maps game access JSON by snake_case key; any field missing from the JSON stays null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaGameAccessDto(
    @SerializedName("trials_remaining") val trialsRemaining: Int?,
    @SerializedName("requires_platinum") val requiresPlatinum: Boolean?,
    @SerializedName("paywall_event_key") val paywallEventKey: String?,
)
