/*
 * Thin suspend wrappers around controller dependencies: config sync, sale lookup at the clock's
 * current time, progress waiting, and recording a shown popup along with the event time window in
 * the default time zone.
 */
package app.blackfriday2

import app.popup.BudgetTier
import java.util.TimeZone

class EventStartupSync(
    private val controller: BlackFridayEventController,
) {
    suspend fun syncSettings() {
        controller.configFetcher.runOnIo()
    }

    suspend fun fetchSale() = controller.timeProvider(controller.clock.now())

    suspend fun updateTimeWindow() {
        controller.configFetcher.recordPopupShown()
        controller.eventTracker.updateTimeWindow(
            BudgetTier.EVENT, controller.clock.now(), TimeZone.getDefault()
        )
    }

    suspend fun waitForProgress() = controller.sessionGate.waitForProgress()
}
