package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of activity_video_search: VideoSearchActivity. The views are those of the shared
 * ScreenLayoutBinding's kind 1 constructor (the video search layout), under the same names but with
 * their own widget types, so the screen and its handlers need no casts.
 *
 * [primaryButton] is the top bar (padded below the status bar) with the back button [backButton],
 * the search field [listContainer] and its clear icon [rootView], the filter button [nextButton]
 * with the active-filter badge [titleText] and the filter row [flowContainer] with the reset button
 * [actionButton]; [messagesView] lists the recent searches and [footerView] the suggestions while
 * typing; [tileView] scrolls the results: [subtitleText] (the result count), the shorts row
 * [appBar] under its header [rightPanel] and the video grid [headerLayout] under [leftPanel];
 * [flowContainerSecondary] is the empty state and [secondaryView] the divider under the top bar.
 */
class VideoSearchBinding private constructor(
    @JvmField val contentLayout: LinearLayout,
    @JvmField val backButton: ImageButton,
    @JvmField val rootView: ImageView,
    @JvmField val nextButton: ImageButton,
    @JvmField val actionButton: TextButton,
    @JvmField val listContainer: EditText,
    @JvmField val messagesView: RecyclerView,
    @JvmField val headerLayout: RecyclerView,
    @JvmField val appBar: RecyclerView,
    @JvmField val footerView: RecyclerView,
    @JvmField val tileView: NestedScrollView,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val flowContainer: LinearLayout,
    @JvmField val secondaryView: View,
    @JvmField val flowContainerSecondary: LinearLayout,
    @JvmField val primaryButton: LinearLayout,
    @JvmField val leftPanel: SectionBinding,
    @JvmField val rightPanel: SectionBinding,
) : ViewBinding {
    override fun getRoot(): View = contentLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoSearchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoSearchBinding {
            val root = inflater.inflate(R.layout.activity_video_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): VideoSearchBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return VideoSearchBinding(
                rootView as LinearLayout,
                find(R.id.video_search_back),
                find(R.id.video_search_clear),
                find(R.id.video_search_filter),
                find(R.id.video_search_filter_reset),
                find(R.id.video_search_input),
                find(R.id.video_search_recent_list),
                find(R.id.video_search_video_grid),
                find(R.id.video_search_shorts_list),
                find(R.id.video_search_suggestion_list),
                find(R.id.video_search_results),
                find(R.id.video_search_filter_badge),
                find(R.id.video_search_result_count),
                find(R.id.video_search_filter_row),
                find(R.id.video_search_divider),
                find(R.id.video_search_empty),
                find(R.id.video_search_top_bar),
                SectionBinding.bind(find(R.id.video_search_video_header)),
                SectionBinding.bind(find(R.id.video_search_shorts_header)),
            )
        }
    }
}
