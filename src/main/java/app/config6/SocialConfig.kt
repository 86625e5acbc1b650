/*
 * Describes one social entry by its name, link, icon, colour and type, all optional.
 */
package app.config6

data class SocialConfig(
    val name: String?,
    val link: String?,
    val icon: String?,
    val color: String?,
    val type: SocialType?,
)
