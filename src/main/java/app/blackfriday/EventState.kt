package app.blackfriday

data class EventState(
    val stage: BlackFridayStage,
    val flooredAtMillis: Long?,
    val offerExpiresAtMillis: Long?,
    val popupAutoShown: Boolean,
    val notified: Set<String>,
    val offerViewed: Boolean,
    val popupReshowCount: Int,
    val popupDismissed: Boolean,
) {
    /** The popup was dismissed by the user. */
    val handled: Boolean get() = popupDismissed

    /** The offer screen has been viewed. */
    val finished: Boolean get() = offerViewed

    /** The popup state after one more opening; see [advancePopup]. */
    fun refreshed(): EventState = advancePopup()

    /** Moves a not-played state to floored; the offer expires one day later. */
    fun floorAt(nowMillis: Long): EventState? {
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
    fun advancePopup(): EventState = when {
        !popupAutoShown -> copy(popupAutoShown = true, popupDismissed = false)
        popupDismissed -> copy(popupReshowCount = popupReshowCount + 1, popupDismissed = false)
        else -> this
    }

    companion object {
        /**
         * copy() with a keep-mask: bit i set keeps field i as it is (0 stage, 1 flooredAtMillis,
         * 2 offerExpiresAtMillis, 3 popupAutoShown, 4 notified, 5 offerViewed,
         * 6 popupReshowCount, 7 popupDismissed); a clear bit takes the given value. [flag] is the
         * value for whichever of the boolean fields (3, 5, 7) has its bit clear.
         */
        @JvmStatic
        fun copyWith(
            state: EventState,
            stage: BlackFridayStage?,
            flooredAtMillis: Long?,
            offerExpiresAtMillis: Long?,
            notified: Set<String>?,
            popupReshowCount: Int,
            flag: Boolean,
            mask: Int,
        ): EventState = EventState(
            stage = if (mask and 1 != 0) state.stage else stage!!,
            flooredAtMillis = if (mask and 2 != 0) state.flooredAtMillis else flooredAtMillis,
            offerExpiresAtMillis = if (mask and 4 != 0) state.offerExpiresAtMillis else offerExpiresAtMillis,
            popupAutoShown = if (mask and 8 != 0) state.popupAutoShown else flag,
            notified = if (mask and 16 != 0) state.notified else notified!!,
            offerViewed = if (mask and 32 != 0) state.offerViewed else flag,
            popupReshowCount = if (mask and 64 != 0) state.popupReshowCount else popupReshowCount,
            popupDismissed = if (mask and 128 != 0) state.popupDismissed else flag,
        )

        val INITIAL_STATE = EventState(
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
