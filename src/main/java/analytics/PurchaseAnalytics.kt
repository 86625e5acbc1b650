package analytics

/**
 * Helper for purchase analytics events
 */
class PurchaseAnalytics(val gateway: OneSignalWrapper) {
    companion object {
        /**
         * Event names counted as purchase events; a set, so a membership check is one lookup.
         */
        val PURCHASE_EVENTS = setOf(
            "purchase_initiated",
            "purchase_completed"
        )
    }
}
