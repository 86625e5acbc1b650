package paywall

/**
 * How a feature's paywall opens; DravoVexClickHandler branches on this declaration order: LEGACY
 * weighs the platinum check and the credit quota, PLATINUM opens the platinum sheet, NONE shows nothing.
 */
enum class PaywallFlow {
    LEGACY,
    PLATINUM,
    NONE,
}
