/*
 * Banner content holding a drawable resource id and two optional strings, all printed by toString.
 */
package app.metrics

data class ImageContent(
    val drawableRes: Int,
    val fallbackText: String?,
    val contentDescription: String?,
) : BannerContent() {
    override fun toString(): String =
        "Image(drawableRes=$drawableRes, fallbackText=$fallbackText, contentDescription=$contentDescription)"
}
