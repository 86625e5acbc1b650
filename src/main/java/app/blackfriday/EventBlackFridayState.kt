package app.blackfriday

data class EventBlackFridayState(
    val stage: BlackFridayStage,
    val flooredAtMillis: Long?,
    val offerExpiresAtMillis: Long?,
    val popupAutoShown: Boolean,
    val notified: Set<Any>,
    val offerViewed: Boolean,
    val popupReshowCount: Int,
    val popupDismissed: Boolean,
) {
    /** Moves a not-played state to floored; the offer expires one day later. */
    fun floorAt(nowMillis: Long): EventBlackFridayState? {
        // Only NOT_PLAYED can floor. Null means no change, so repeated calls never push the expiry
        // back.
        if (stage != BlackFridayStage.NOT_PLAYED) return null
        // A state floored at T expires at T + 86,400,000 ms, 24 hours later.
        return copy(
            stage = BlackFridayStage.FLOORED,
            flooredAtMillis = nowMillis,
            offerExpiresAtMillis = nowMillis + 86_400_000L,
        )
    }

    /**
     * The first call marks the popup auto-shown. Later calls count a reshow only after a
     * dismissal, which they clear. Otherwise the state is returned unchanged.
     */
    fun advancePopup(): EventBlackFridayState = when {
        !popupAutoShown -> copy(popupAutoShown = true, popupDismissed = false)
        popupDismissed -> copy(popupReshowCount = popupReshowCount + 1, popupDismissed = false)
        else -> this
    }

    companion object {
        val INITIAL_STATE = EventBlackFridayState(
            stage = BlackFridayStage.NOT_PLAYED,
            flooredAtMillis = null,
            offerExpiresAtMillis = null,
            popupAutoShown = false,
            notified = emptySet(),
            offerViewed = false,
            popupReshowCount = 0,
            popupDismissed = false,
        )
    }
}
