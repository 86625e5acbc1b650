package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import app.toast.ToastType
import app.toast.showStyledToast
import com.belmevex.heyjapan.R

/**
 * Kind 5 of the R8-merged VideoDetailObserver, moved here because nothing in the tree creates it (VideoDetailActivity creates kinds 0, 1, 3, 4, 6, 7 and 9): the favourite add/remove toast, reset through videoViewModel().toastEvent (videoViewModel() is absent in the tree's VideoDetailActivity). The lines are as they stood there.
 */
class VideoFavoriteToastObserver(
    @JvmField val activity: VideoDetailActivity,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (5) {
            5 -> {
                val a = activity
                // Null means there is nothing to show. Resetting toastEvent to null afterwards
                // stops the same toast from reappearing on re-observation.
                val toast = value as Boolean?
                if (toast != null) {
                    if (toast) {
                        a.showStyledToast(
                            a.getString(R.string.vocab_favorite_added),
                            stringColor = ToastType.SUCCESS
                        )
                    } else {
                        a.showStyledToast(
                            a.getString(R.string.video_favorite_remove_error),
                            stringColor = ToastType.ERROR
                        )
                    }
                    a.videoViewModel().toastEvent.value = null
                }
                return Unit
            }
        }
        return Unit
    }
}
