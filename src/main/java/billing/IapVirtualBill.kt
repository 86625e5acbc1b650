/*
 * Pairs a transaction code with its QR code, as URL and Base64.
 */
package billing

data class IapVirtualBill(
    val transactionCode: String,
    val qrcodeUrl: String,
    val base64Qrcode: String
)
