package sale

/** The paywall's sale layout: the banner a sale shows and where its upsell block stands. */
object SaleDefaults {
    @JvmField
    val premiumBannerDuringSale: SaleBannerType = SaleBannerType.EVENT_IMAGE

    @JvmField
    val blockPositionInSale: SaleBlockPosition = SaleBlockPosition.AFTER_PACKAGE_LIST
}
