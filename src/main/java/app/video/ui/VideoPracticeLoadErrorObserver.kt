package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import app.toast.ToastType
import app.toast.showStyledToast
import com.belmevex.heyjapan.R

/**
 * The else kind of the R8-merged VideoDetailObserver, moved here because nothing in the tree creates it (VideoDetailActivity creates kinds 0, 1, 3, 4, 6, 7 and 9): the practice load-error toast (practiceViewModel().completedLive is absent). The lines are as they stood there.
 */
class VideoPracticeLoadErrorObserver(
    @JvmField val activity: VideoDetailActivity,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (0) {
            else -> {
                val a = activity
                val toast = value as Boolean?
                if (toast == true) {
                    a.showStyledToast(
                        a.getString(R.string.video_practice_load_error),
                        stringColor = ToastType.ERROR
                    )
                    a.practiceViewModel().completedLive.value = false
                }
            }
        }
        return Unit
    }
}
