package app.platinum

import app.coroutine6.TouchpointEligibilityRepository
import app.dispatch.AppManager
import app.download.TouchpointTracker
import app.quasalia.ExpiryNotification
import events.EventBus
import javax.inject.Inject

/**
 * What follows the Platinum expiry popup (QuasaLiaGate's event bus): a shown popup takes the
 * day's popup budget and counts as its touchpoint's trigger of the day, so the daily checks do
 * not show it again; a dismissed one is logged as the touchpoint's dismiss.
 */
class QuasaLiaPopupEvents @Inject constructor(
    private val popupBudget: AppManager,
    private val eligibility: TouchpointEligibilityRepository,
    private val tracker: TouchpointTracker,
) : EventBus {

    override suspend fun publishShown(snapshot: ExpiryNotification, shownAt: Long, popup: ExpiryProvider) {
        popupBudget.tryRecord(snapshot.popupType, shownAt)
        eligibility.evaluateDailyTrigger(snapshot.popupType, shownAt, false)
    }

    override fun publishDismissed(snapshot: ExpiryNotification) {
        tracker.logDismiss(snapshot.popupType, 1)
    }
}
