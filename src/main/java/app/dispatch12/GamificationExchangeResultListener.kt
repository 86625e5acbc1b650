package app.dispatch12

import android.os.Bundle
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity

/**
 * Moved from [DebugGroup] (app.dispatch12): c(), an androidx FragmentResultListener (m0_2) that refreshed another version's GamificationTreeActivity view model when the exchange sheet reported "exchanged". Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class GamificationExchangeResultListener(val target: Any, val kind: Int) {
    override fun c(result: Bundle, requestKey: String) {
        val activity = target as GamificationTreeActivity
        // getBoolean returns false when "exchanged" is missing, so only an explicit true triggers
        // a refresh.
        if (result.getBoolean("exchanged")) {
            activity.getViewModel().refresh()
        }
    }
}
