/*
 * Holds a device entitlement reply that Gson reads from snake_case JSON keys. Every field defaults
 * to null, so any key missing from the JSON stays null.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class DeviceEntitlementModel(
    @SerializedName("expires_at")
    val expiresAt: Long? = null,
    @SerializedName("expires_in")
    val expiresIn: Long? = null,
    @SerializedName("is_premium")
    val isPremium: Boolean? = null,
    @SerializedName("is_platinum")
    val isPlatinum: Boolean? = null,
    @SerializedName("purchases")
    val purchases: List<PurchaseStatus>? = null
) {
    /**
     * One purchase entry, pairing an index with its status string.
     */
    data class PurchaseStatus(
        @SerializedName("index")
        val index: Int? = null,
        @SerializedName("status")
        val status: String? = null
    )
}
