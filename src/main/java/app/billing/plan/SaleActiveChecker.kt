package app.billing.plan

import app.config.result.EventSchedule
import app.sync.BlackFridaySync

/**
 * Tells whether the cached sale inputs resolve to an entry that should pop up
 * automatically.
 */
class SaleActiveChecker(
    val repository: BlackFridaySync,
    variant: Int
) {
    // isSaleActive moved to SaleActiveCheckerIsSaleActive.kt (nothing in the tree calls it).

    /**
     * The event's schedule as the remote config holds it now (EventSchedule.DEFAULT when the config has none or it
     * does not parse); the popup checks read its enabled flag.
     */
    val state: EventSchedule
        get() = repository.remoteConfig.loadConfig().schedule
}
