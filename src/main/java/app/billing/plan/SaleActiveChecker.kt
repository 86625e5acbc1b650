package app.billing.plan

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
}
