/*
 * Holds the JSON result of verifying a Google purchase: separate premium and platinum flags, each
 * with an optional record of product id, purchase time and expiry.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class VerifyGooglePurchaseModel(
  @SerializedName("is_premium") val isPremium: Boolean = false,
  @SerializedName("premium") val premium: VerifyPremiumInfoModel? = null,
  @SerializedName("is_platinum") val isPlatinum: Boolean = false,
  @SerializedName("platinum") val platinum: VerifyPremiumInfoModel? = null,
) {
  data class VerifyPremiumInfoModel(
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("purchase_date") val purchaseDate: Long? = 0L,
    @SerializedName("time_expired") val timeExpired: Long? = 0L,
  )
}
