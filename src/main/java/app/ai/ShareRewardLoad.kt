package app.ai

import app.gamification5.GamificationViewModel2

/**
 * Moved from app/ai/StateSyncCoroutine.kt loadShareReward: claims the share reward on another GamificationViewModel2 version
 * (_error, navigator.claimShareReward); nothing in the tree calls it.
 */
internal suspend fun GamificationViewModel2.loadShareReward(isFirstInDay: Boolean) {
    // A failed or null claim stores 0.
    _error.value = navigator.claimShareReward(isFirstInDay).getOrNull() ?: 0
}
