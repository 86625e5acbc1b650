/*
 * Holds a JSON record of a product id with purchase and expiry times; every field may be null.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class StoreSubscriptionInfoModel(
  @SerializedName("product_id") val productId: String? = null,
  @SerializedName("purchase_date") val purchaseDate: Long? = null,
  @SerializedName("time_expired") val timeExpired: Long? = null,
)
