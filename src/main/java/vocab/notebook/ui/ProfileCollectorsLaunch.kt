package vocab.notebook.ui

import app.profile.ProfileCollector
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Moved from BackgroundTaskContinuation kind 19: launched the profile screen's state and event collectors
 * (ProfileCollector cases 0 and 1) side by side. Nothing in the tree creates BackgroundTaskContinuation with 19
 * (its only creator is ProfileCollector's else case, which itself is created only here; ProfileActivity collects
 * inline). The lines are as they stood there.
 */
class ProfileCollectorsLaunch(
    private val owner: Any,
) {
    suspend fun invoke(scope: CoroutineScope) {
                val host = owner as ProfileActivity
                scope.launch { ProfileCollector(host, 0).collect() }
                scope.launch { ProfileCollector(host, 1).collect() }
    }
}
