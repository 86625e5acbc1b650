/*
 * Describes another app by id, title, optional image, package name and optional ad ids.
 */
package app.support

data class OtherApp(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val packageName: String,
    val adGroupId: Int?,
    val adId: Int?
)
