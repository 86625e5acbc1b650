package app.dispatch12

import app.debug.testmode.GamificationShareBottomSheet
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity

/**
 * Moved from [DebugGroup] (app.dispatch12): onActivityResult (app.callbacks3.ResultListener): kind 17 finished GamificationCelebrationActivity, others shared GamificationShareBottomSheet's image or showed a toast. Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class GamificationResultListener(val target: Any, val kind: Int) {
    override fun onActivityResult(t: Any?) {
        when (kind) {
            // Kind 17 finishes regardless of t.
            17 -> {
                val activity = target as GamificationCelebrationActivity
                activity.finish()
            }

            else -> {
                val sheet = target as GamificationShareBottomSheet
                // The cast requires t to be a non-null Boolean. False shows a toast instead of
                // sharing.
                if (t as Boolean) sheet.shareCurrentImage()
                else sheet.showToast(2131952652)
            }
        }
    }
}
