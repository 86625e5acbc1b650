/*
 * Gson model carrying one optional paywall text under the external_limit key.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaPaywallCopyDto(
    @SerializedName("external_limit") val externalLimit: String? = null
)
