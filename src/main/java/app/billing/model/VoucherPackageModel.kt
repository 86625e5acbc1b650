/*
 * Pairs a package key with its discount, which defaults to 0.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class VoucherPackageModel(
  @SerializedName("package_key") val packageKey: String? = null,
  @SerializedName("discount") val discount: Int = 0,
)
