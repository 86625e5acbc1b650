/*
 * Immutable snapshot of the Smash screen: the session, remaining milliseconds, a floored flag, an
 * optional original price and whether a price loaded.
 */
package app.lesson.download2

import app.blackfriday.SmashSession

/**
 * Everything the Smash screen draws.
 */
data class SmashUiState(
    val session: SmashSession,
    val remainingMs: Long,
    val floored: Boolean,
    val originalPrice: String?,
    val priceLoaded: Boolean,
) {
    companion object {
        /**
         * Starting state: SmashSession.DEFAULT.copy(), 5000 ms left, not floored, no price loaded.
         */
        val DEFAULT = SmashUiState(SmashSession.DEFAULT.copy(), 5000L, floored = false, originalPrice = null, priceLoaded = false)
    }
}
