/*
 * A support entry showing a QR code resource, with its label and icon.
 */
package app.support

data class QrCode(
    val qrCodeResId: Int,
    override val labelText: String,
    override val iconResId: Int
) : SupportItem()
