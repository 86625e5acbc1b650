package app.video.ui

import app.auth.prompt.AuthPrompt
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

/**
 * Kind 13 of the R8-merged VideoDetailTaskRunner, moved here because nothing in the tree creates it (VideoDetailActivity creates 0-12, 15, 16, 18 and -1; the runner itself 19-22): the sign-in prompt through app.auth.prompt.AuthPrompt (in no file), reloading through VideoDetailActionHandler 3 on success. The lines are as they stood there.
 */
class VideoDetailSignInPromptTask(
    val activity: VideoDetailActivity,
) : () -> Any {

    override fun invoke(): Any = when (13) {
        13 -> {
            // On sign-in success the handler resets state and reloads the video.
            AuthPrompt.show(activity, "video_detail_screen", VideoDetailActionHandler(activity, 3), 4)
            Unit
        }
        else -> Unit
    }
}
