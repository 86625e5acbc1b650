package viewmodel

import app.gamification5.GamificationViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Started by GamificationCelebrationActivity once the celebration queue is seeded (kind 1):
 * refreshes the tree stages and streak milestones from the remote config.
 */
class CelebrationLoadTask(
    private val model: GamificationViewModel2,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshConfig()
    }
}
