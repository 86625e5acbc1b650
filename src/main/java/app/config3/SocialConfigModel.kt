package app.config3

import app.config6.SocialConfig as DomainSocialConfig
import app.config6.SocialType
import com.google.gson.annotations.SerializedName

/**
 * Data model for social media links
 */
data class SocialConfigModel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("type")
    val type: String?
) {
    /**
     * Map JSON model to domain model
     */
    fun toDomain() = DomainSocialConfig(
        name = name,
        link = link,
        icon = icon,
        color = color,
        type = when (type?.lowercase()) {
            "social" -> SocialType.SOCIAL
            "community" -> SocialType.COMMUNITY
            else -> SocialType.SOCIAL
        },
    )
}
