package app.sale2

/**
 * Immutable banner data: display texts, image, action, button, optional link, package or course
 * target, and a premium kind.
 */
data class SaleBanner(
    val name: String,
    val title: String,
    val description: String,
    val image: String,
    val action: String,
    val button: String,
    val link: String?,
    val appPackage: String?,
    val course: String?,
    val premiumKind: PremiumKind,
)
