package sale

/** What the Premium paywall's banner slot shows while a sale runs: the Platinum banner or the sale's event image. */
enum class SaleBannerType {
    PLATINUM_BANNER,
    EVENT_IMAGE,
}
