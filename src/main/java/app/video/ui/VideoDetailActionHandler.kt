/*
 * Routes callbacks from the video detail screen to VideoDetailActivity, with the kind passed at
 * construction choosing what execute and onActivityResult do, while onResult ignores it. One
 * instance can serve as an action callback, a sign-in result callback and an activity-result
 * callback.
 */
package app.video.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.auth.listeners.ResultCallback
import app.auth6.AuthSuccessResult
import app.callbacks3.ActionCallback
import app.toast.ToastType
import app.util5.AppUtils
import app.wordgame.filter.FeedbackDialog
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

class VideoDetailActionHandler(
    val activity: VideoDetailActivity,
    val kind: Int
) : ActionCallback, ResultCallback,
    ActivityResultCallback<Any> {

    /**
     * Kind 0 closes the detail, and kind 1 stops playback before showing the feedback dialog.
     * Every other kind, negative ones included, logs a list reload and reloads the first settings
     * item.
     */
    override fun execute() {
        when (kind) {
            0 -> activity.closeDetail()
            1 -> {
                activity.stopPlayback()
                val fragmentManager = activity.supportFragmentManager
                FeedbackDialog()
                    .apply { repository = VideoDetailEventHandler(this@VideoDetailActionHandler.activity, 1) }
                    .let { it.show(fragmentManager, it.tag) }
            }
            else -> {
                val analytics = activity.videoAnalytics()
                analytics.trackListReload("detail")
                activity.settingsViewModel().reloadFirstItem()
            }
        }
    }

    override fun onResult(result: AuthSuccessResult) {
        activity.resetState()
        activity.reloadVideo()
    }

    /**
     * Kind 4 expects the Boolean of a permission request. Any other kind casts to ActivityResult,
     * so a result of the wrong type throws ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            4 -> {
                val granted = result as Boolean
                if (granted) activity.startRecording()
                else {
                    val message = activity.getString(R.string.msg_permission_denied)
                    AppUtils.showStyledToast(activity, message, ToastType.ERROR, 60)
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // State is reset before the result code is checked, so the reset happens whether
                // or not the activity finishes.
                activity.resetState()
                if (activityResult.resultCode == 2001) activity.finish()
            }
        }
    }
}
