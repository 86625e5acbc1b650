/*
 * A support entry that pairs a phone number with its label and icon resource.
 */
package app.support

data class Hotline(
    val phoneNumber: String,
    override val labelText: String,
    override val iconResId: Int
) : SupportItem()
