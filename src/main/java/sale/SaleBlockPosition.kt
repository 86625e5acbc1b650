package sale

/** Where the Premium paywall puts its upsell block during a sale: before or after the package list. */
enum class SaleBlockPosition {
    BEFORE_PACKAGE_LIST,
    AFTER_PACKAGE_LIST,
}
