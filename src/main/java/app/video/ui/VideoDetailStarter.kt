/*
 * Serves both as the action that opens sign-in from the video detail screen and as the callback
 * for a successful sign-in. execute passes a new starter with the same subtitlesEnabled flag as
 * the result callback. onResult then hides the player container, shows the player and starts the
 * video, unless the guest-block use case blocks this video id.
 */
package app.video.ui

import android.view.View
import app.auth.listeners.ResultCallback
import app.auth6.AuthSuccessResult
import app.callbacks3.ActionCallback
import app.ads3.CommonUtils
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

class VideoDetailStarter(
    @JvmField val activity: VideoDetailActivity,
    @JvmField val subtitlesEnabled: Boolean,
) : ActionCallback, ResultCallback {
    override fun execute() {
        val a = activity
        CommonUtils.launchSignInWithDefaults(
            a,
            "video_detail_screen",
            VideoDetailStarter(a, subtitlesEnabled)
        )
    }

    override fun onResult(result: AuthSuccessResult) {
        val a = activity
        if (a.shouldBlockVideoForGuestUseCase.shouldBlock(a.videoId)) return
        a.binding.playerContainer.visibility = View.GONE
        a.showPlayer()
        a.startVideo(subtitlesEnabled)
    }
}
