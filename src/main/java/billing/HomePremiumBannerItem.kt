package billing

/**
 * Equality depends only on image, so the fixed-prefix hashCode stays consistent with equals.
 */
data class HomePremiumBannerItem(
    val image: String?
) {
    // Position type is always 3; title and description are always empty
    override fun hashCode(): Int = 3.hashCode() * 29791 + (image?.hashCode() ?: 0)

    override fun toString(): String =
        "HomePremiumBannerItem(posType=3, title=, description=, image=$image)"
}
