package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of layout_video_hub_state, the empty/error panel the video hub inflates from its stub
 * (DraneRenStateHandler mode 0): the root [containerStateBinding], the spinner [pbLoading], the
 * empty panel [layoutEmptyState] with [btnClearFilters], and the error panel [layoutErrorState]
 * with [buttonRetry].
 */
class VideoHubStateBinding(
    @JvmField val containerStateBinding: FrameLayout,
    @JvmField val pbLoading: ProgressBar,
    @JvmField val layoutEmptyState: LinearLayout,
    @JvmField val btnClearFilters: TextButton,
    @JvmField val layoutErrorState: LinearLayout,
    @JvmField val buttonRetry: TextButton,
) : ViewBinding {

    override fun getRoot(): View = containerStateBinding

    companion object {
        @JvmStatic
        fun bind(rootView: View): VideoHubStateBinding = VideoHubStateBinding(
            rootView as FrameLayout,
            find(rootView, R.id.pb_loading),
            find(rootView, R.id.layout_empty_state),
            find(rootView, R.id.btn_clear_filters),
            find(rootView, R.id.layout_error_state),
            find(rootView, R.id.btn_retry),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
