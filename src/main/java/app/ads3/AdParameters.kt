/*
 * Bundles an ad's ViewState2 type, its optional height, width and location, and impDepth.
 */
package app.ads3

data class AdParameters(
    val adType: ViewState2,
    val height: Int?,
    val width: Int?,
    val location: String?,
    val impDepth: Int,
)
