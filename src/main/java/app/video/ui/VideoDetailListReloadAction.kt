package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

/**
 * The else kind of VideoDetailActionHandler.execute (kinds 2 and up), moved here because nothing in the compiled tree creates it: its only creator, VideoDetailObserver kind 2 (the load-state retry button), was itself moved out as created by nothing (app.video.ui.VideoDetailLoadStateObserver); the reload goes through VideoSettingsViewModel.reloadFirstItem(), absent in the tree's view model. The lines are as they stood there.
 */
class VideoDetailListReloadAction(
    val activity: VideoDetailActivity,
) : app.callbacks3.ActionCallback {

    override fun execute() {
        when (0) {
            else -> {
                val analytics = activity.videoAnalytics()
                analytics.trackListReload("detail")
                activity.settingsViewModel().reloadFirstItem()
            }
        }
    }
}
