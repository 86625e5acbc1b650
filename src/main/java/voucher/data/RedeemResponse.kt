package voucher.data

import com.google.gson.annotations.SerializedName

/**
 * Reply of a voucher redemption. [status] is "activated", or "already_activated" when the account
 * had redeemed this code for this package before. [tier] is "premium" or "platinum"; [forever]
 * products have no [validUntil]. Times are epoch milliseconds.
 */
data class RedeemResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("voucher_code") val voucherCode: String?,
    @SerializedName("package_key") val packageKey: String?,
    @SerializedName("tier") val tier: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("forever") val forever: Boolean?,
    @SerializedName("start_date") val startDate: Long?,
    @SerializedName("valid_until") val validUntil: Long?,
)
