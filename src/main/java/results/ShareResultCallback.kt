package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity

/**
 * Result of the share screen a celebration opens (kind 17): the celebration finishes once the
 * user comes back, whatever the result.
 */
class ShareResultCallback(
    private val activity: GamificationCelebrationActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Kind 17 finishes regardless of the result.
        activity.finish()
    }
}
