/*
 * Holds a JSON bill with a transaction code and a QR code as URL and base64 text.
 */
package app.billing.model

import billing.IapVirtualBill
import com.google.gson.annotations.SerializedName

data class IapVirtualBillModel(
  @SerializedName("transaction_code") val transactionCode: String? = null,
  @SerializedName("qrcode_url") val qrcodeUrl: String? = null,
  @SerializedName("base64_qrcode") val base64Qrcode: String? = null,
) {
  /**
   * Absent values become empty strings, so the domain bill holds no nulls.
   */
  fun toDomain(): IapVirtualBill = IapVirtualBill(
    transactionCode = transactionCode.orEmpty(),
    qrcodeUrl = qrcodeUrl.orEmpty(),
    base64Qrcode = base64Qrcode.orEmpty(),
  )
}
