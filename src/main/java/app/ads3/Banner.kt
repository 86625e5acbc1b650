/*
 * Serializable banner size and extension data, and every field defaults to null.
 */
package app.ads3

import kotlinx.serialization.Serializable

@Serializable
data class Banner(
    val w: Int? = null,
    val h: Int? = null,
    val ext: BannerExt? = null
)
