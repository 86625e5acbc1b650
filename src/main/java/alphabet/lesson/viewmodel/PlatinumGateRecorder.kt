package alphabet.lesson.viewmodel

import app.continuations.ReviewSyncer
import app.download.TouchpointTracker
import app.remote.ServerClock
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * What the alphabet completion page uses to record that its Platinum gate (the challenge invite)
 * was shown: the touchpoint analytics, the server clock that stamps the impression, the app scope
 * the store write runs on (so it finishes even when the screen goes away) and the touchpoint store.
 */
class PlatinumGateRecorder @Inject constructor(
    val analytics: TouchpointTracker,
    val clock: ServerClock,
    val scope: CoroutineScope,
    val store: ReviewSyncer,
)
