/*
 * Wraps a nullable list of vouchers, each a package key with its discount.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class VoucherGetResponseModel(
  @SerializedName("vouchers") val vouchers: List<VoucherPackageModel>? = null,
)
