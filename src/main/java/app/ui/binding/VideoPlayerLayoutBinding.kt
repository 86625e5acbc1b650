package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Views of the full-screen video layout (layout_7f0d0105): the close button over the player.
 * Used by the video bottom sheet.
 */
class VideoPlayerLayoutBinding private constructor(
    private val rootView: FrameLayout,
    val closeButton: ImageButton,
    val playerView: PlayerView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoPlayerLayoutBinding {
            val view = inflater.inflate(R.layout.layout_7f0d0105, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): VideoPlayerLayoutBinding {
            var missingId = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<ImageButton>(view, missingId)
            if (closeButton != null) {
                missingId = R.id.hl_home_bottom_download_progress_bar_0c3b
                val playerView = ViewBindings.findChildViewById<PlayerView>(view, missingId)
                if (playerView != null) {
                    return VideoPlayerLayoutBinding(view as FrameLayout, closeButton, playerView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
