package events

import app.platinum.ExpiryProvider
import app.quasalia.ExpiryNotification

/**
 * Told when QuasaLiaGate's Platinum expiry popup was shown (with the time it was marked shown and
 * the popup built) and when it was dismissed.
 */
interface EventBus {
    suspend fun publishShown(snapshot: ExpiryNotification, shownAt: Long, popup: ExpiryProvider)

    fun publishDismissed(snapshot: ExpiryNotification)
}
