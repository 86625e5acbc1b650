/*
 * Performs one history-screen click, chosen by kind: 0 closes the screen, 1 logs the empty-state
 * call-to-action event before closing, and any other kind logs a history filter reset and
 * refreshes the view model.
 */
package app.video.ui

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoHistoryActivity

/** Click actions for the history screen: close, empty-state call to action and retry. */
class VideoHistoryAction(@JvmField val activity: VideoHistoryActivity, @JvmField val kind: Int) :
    ActionCallback {
    override fun execute() {
        val host = activity
        when (kind) {
            0 -> {
                host.finish()
            }
            1 -> {
                host.videoAnalytics.trackEvent("video_history_empty_cta_click", emptyMap())
                host.finish()
            }
            else -> {
                host.videoAnalytics.trackFilterReset("history")
                host.viewModel.refresh()
            }
        }
    }
}
