package feedback

/** What the purchase button of a package says. */
enum class ButtonTextType {
    /** The fixed "activate for free" text. */
    ACTIVATE_FREE,

    /** The package's duration with its price. */
    PACKAGE_PRICE,

    /** "Upgrade to" the package's plan. */
    PLAN,

    /** A text the config gives. */
    CUSTOM,
}
