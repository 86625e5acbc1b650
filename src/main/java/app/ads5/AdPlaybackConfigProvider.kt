/*
 * Builds the video login gate config from the locally stored IAP config. The gate point string
 * picks the trigger type, and the free video count passes through unchanged, defaulting to 1 when
 * unset.
 */
package app.ads5

import app.billing.IapConfigLocalDataSource
import app.billing.SaleInfoRepository
import app.video.AdType
import app.video.VideoLoginGateConfig

class AdPlaybackConfigProvider(
    private val settingsSource: IapConfigLocalDataSource,
    private val resourceProvider: SaleInfoRepository,
) {
    fun buildConfig(): VideoLoginGateConfig {
        val point = settingsSource.getIapConfig().videoLoginGate ?: "point_2"
        // Matching trims and lowercases the value first, so " Point_1 " gives AFTER_FREE_VIDEOS.
        // Any other value, including the default point_2, gives ON_COMPLETE.
        val triggerPoint = when (point.trim().lowercase()) {
            "point_1", "after_free_videos" -> AdType.AFTER_FREE_VIDEOS
            else -> AdType.ON_COMPLETE
        }
        return VideoLoginGateConfig(
            triggerPoint,
            settingsSource.getIapConfig().videoLoginFreeCount ?: 1, // remaining free videos
        )
    }
}
