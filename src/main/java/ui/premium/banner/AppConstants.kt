package ui.premium.banner

/** Argument keys of the premium banner pages. */
object AppConstants {
    /** Page index of a PremiumBannerFragment, as MainPagerAdapter puts it. */
    const val INTENT_POSITION = "POSITION"
}
