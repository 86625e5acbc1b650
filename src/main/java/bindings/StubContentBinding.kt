package bindings

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of layout_video_history_state, the overlay inflated from the history screen's ViewStub:
 * [tertiaryView] is the loading indicator, [quinaryView] the error block with its retry button
 * [secondaryView].
 */
class StubContentBinding private constructor(
    private val rootView: View,
    @JvmField val tertiaryView: View,
    @JvmField val quinaryView: View,
    @JvmField val secondaryView: TextButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): StubContentBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return StubContentBinding(
                rootView,
                find(R.id.video_history_loading),
                find(R.id.video_history_error),
                find(R.id.video_history_retry),
            )
        }
    }
}
