package app.blackfriday

/**
 * Registry of the event's offers. Minute and second offers missing from the list are rebuilt
 * from their id pattern.
 */
internal object OfferCatalog {
    /**
     * Each slot becomes an OfferMinutes entry; 1,440 minutes is one day.
     */
    val SLOT_MINUTES = listOf(
        1_440, // 1d
        125,
        119,
        1,
    )

    val OFFERS: List<BlackFridayTalkStatus> = buildList {
        add(NotPlayedState.INSTANCE)
        add(NotPlayedPopupShownState.INSTANCE)
        SLOT_MINUTES.forEach { add(OfferMinutes(it)) }
        add(OfferExpiredState.INSTANCE)
        add(PurchasedState.INSTANCE)
    }

    val MINUTE_PATTERN = Regex("offer_(\\d+)m")
    val SECOND_PATTERN = Regex("offer_(\\d+)s")

    /** Resolves an offer id back to its offer, if any. */
    fun resolve(id: String?): BlackFridayTalkStatus? {
        if (id == null) return null
        // A listed offer wins over rebuilding from the id pattern.
        OFFERS.firstOrNull { it.id == id }?.let { return it }
        // Seconds are tried before minutes. The patterns are unanchored. Ids matching neither, or
        // with digits overflowing Int, give null.
        SECOND_PATTERN.find(id)?.groupValues?.get(1)?.toIntOrNull()
            ?.let { return OfferSeconds(it) }
        return MINUTE_PATTERN.find(id)?.groupValues?.get(1)
            ?.toIntOrNull()
            ?.let { OfferMinutes(it) }
    }
}
