package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Binding of activity_video_topic: VideoTopicActivity, the videos of one topic or of the shorts
 * section. [buttonView] is the top bar (padded below the status bar) with the back button
 * [headerView], the title [thirdView] and the filter button [firstObject] (selected while a filter
 * is active); [recyclerView] is the two-column video grid and [emptyStub] the empty state.
 */
class VideoTopicBinding private constructor(
    @JvmField val rootView: ViewGroup,
    @JvmField val buttonView: View,
    @JvmField val headerView: ImageButton,
    @JvmField val thirdView: TextView,
    @JvmField val firstObject: ImageButton,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyStub: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoTopicBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoTopicBinding {
            val root = inflater.inflate(R.layout.activity_video_topic, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): VideoTopicBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return VideoTopicBinding(
                rootView as ViewGroup,
                find(R.id.video_topic_top_bar),
                find(R.id.video_topic_back),
                find(R.id.video_topic_title),
                find(R.id.video_topic_filter),
                find(R.id.video_topic_grid),
                find(R.id.video_topic_empty),
            )
        }
    }
}
