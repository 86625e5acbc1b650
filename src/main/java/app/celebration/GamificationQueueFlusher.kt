package app.celebration

import app.dispatch13.GamificationRepository
import javax.inject.Inject
import app.gamification2.toConfig
import app.gamification3.GamificationConfig

class GamificationQueueFlusher @Inject constructor(val repository: GamificationRepository) {

    /**
     * Delegates straight to repository.markIntroSeen.
     */
    suspend fun flushPending() =
        repository.markIntroSeen()

    /**
     * The gamification config as cached on the device (VideoSummaryActivity's EXP estimate),
     * GamificationConfig.DEFAULT before one is cached; the same read ActivityRecordViewModel makes.
     */
    operator fun invoke(): GamificationConfig =
        repository.localStore.loadConfig()?.toConfig() ?: GamificationConfig.DEFAULT
}
