/*
 * Holds a package key and discount; unlike VoucherPackageModel, the discount may be null.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class VoucherUseResponseModel(
  @SerializedName("package_key") val packageKey: String? = null,
  @SerializedName("discount") val discount: Int? = null,
)
