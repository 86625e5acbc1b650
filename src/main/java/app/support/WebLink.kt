/*
 * A support entry that opens a URL, with its label and icon.
 */
package app.support

data class WebLink(
    val url: String,
    override val labelText: String,
    override val iconResId: Int
) : SupportItem()
