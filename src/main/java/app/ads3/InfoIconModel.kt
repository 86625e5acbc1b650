/*
 * Pairs an info icon's image URL with its clickthrough URL.
 */
package app.ads3

data class InfoIconModel(
    val clickthroughUrl: String,
    val imageUrl: String
)
