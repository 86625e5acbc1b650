/*
 * Wraps the results list of voucher entries; the list may be null.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

data class VoucherListResponseModel(
  @SerializedName("results") val results: List<VoucherListItemModel>? = null,
)
