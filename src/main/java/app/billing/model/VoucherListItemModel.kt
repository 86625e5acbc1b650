/*
 * Holds one voucher entry: id, code, package key, discount, a global value and start and end dates
 * kept as strings; discount and global are non-null and default to 0.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class VoucherListItemModel(
  @SerializedName("id") val id: Long? = null,
  @SerializedName("code") val code: String? = null,
  @SerializedName("package_key") val packageKey: String? = null,
  @SerializedName("discount") val discount: Int = 0,
  @SerializedName("global") val global: Int = 0,
  @SerializedName("start_date") val startDate: String? = null,
  @SerializedName("end_date") val endDate: String? = null,
)
