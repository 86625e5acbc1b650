package app.dispatch12

import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumButtonRestoreView

/**
 * Moved from [DebugGroup] (app.dispatch12): execute kind 15: another version's HomePremiumButtonRestoreView.setupClick. Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class HomePremiumRestoreClick(val target: Any, val kind: Int) {
    fun execute() {
        when (kind) {
            15 -> {
                HomePremiumButtonRestoreView.setupClick(target as HomePremiumButtonRestoreView)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
