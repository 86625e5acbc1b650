package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of activity_video_history: VideoHistoryActivity, the videos watched before. [rootView] is
 * padded below the status bar and holds [appBar] (the close button); [fifthView] is the "recent"
 * section with the horizontal list [primaryView], [extraView] the section with the two-column grid
 * [secondaryView] (shown only when loading succeeded); [fourthView] is the empty state with its
 * call to action [messagesView]; [sixthView] is the stub of the loading / error overlay
 * (bindings.StubContentBinding), inflated the first time it is needed.
 */
class VideoHistoryBinding private constructor(
    @JvmField val rootView: ViewGroup,
    @JvmField val appBar: ImageButton,
    @JvmField val fifthView: View,
    @JvmField val primaryView: RecyclerView,
    @JvmField val extraView: View,
    @JvmField val secondaryView: RecyclerView,
    @JvmField val fourthView: View,
    @JvmField val messagesView: TextButton,
    @JvmField val sixthView: ViewStub,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoHistoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoHistoryBinding {
            val root = inflater.inflate(R.layout.activity_video_history, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): VideoHistoryBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return VideoHistoryBinding(
                rootView as ViewGroup,
                find(R.id.video_history_close),
                find(R.id.video_history_recent_section),
                find(R.id.video_history_recent_list),
                find(R.id.video_history_all_section),
                find(R.id.video_history_grid),
                find(R.id.video_history_empty),
                find(R.id.video_history_empty_cta),
                find(R.id.video_history_state_stub),
            )
        }
    }
}
