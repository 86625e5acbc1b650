package app.billing.plan

import app.blackfriday.BlackFridayResolver
import app.blackfriday.IconNotPlayed as IconNotPlayed
import app.flags.FeatureGate

/*
 * Moved from SaleActiveChecker.isSaleActive: tells whether the cached sale inputs resolve to an entry that
 * should pop up automatically, behind app.flags.FeatureGate (in no file) and BlackFridaySync.requiresGate
 * (in no file). Nothing in the tree calls it. The lines are as they stood there.
 */
private fun SaleActiveChecker.isSaleActive(now: Long): Boolean {
        // The feature gate is consulted only when the repository demands it.
        if (repository.requiresGate) {
            if (!FeatureGate.isOpen) {
                return false
            }
        }
        // Stays false until both cached events and the inputs stored by SaleFetchUseCase exist.
        val events = repository.blackFridayState
        if (events != null) {
            val inputs = repository.inputs
            if (inputs != null) {
                val entry = BlackFridayResolver.entryFor(inputs.window, inputs.kind, events, now)
                if (entry is IconNotPlayed && entry.autoPopup) {
                    return true
                }
            }
        }
        return false
}
