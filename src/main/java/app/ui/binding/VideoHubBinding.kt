package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Binding of fragment_notebook, the video hub tab (app.draneren.DraneRenFragment and its
 * DraneRenStateHandler): the top bar [layoutTopBar] with [btnSearch] and [btnHistory], the genre
 * chips [recyclerVideoList] under the [appBarLayout], the loading [shimmerLayout], the stub
 * [layErrorLayout] of the empty/error panel, and inside [mainScrollView] the hero card
 * ([cardHero], [ivThumb], [cardBadgePremium], [tvTitle], [tvBadge], [tvDuration], [tvViews]), the
 * three fixed lists with their headers (beginner [layoutHeaderShorts]/[recyclerShorts], shorts
 * [layoutHeaderAll]/[recyclerVideosAll], topic [layoutHeaderGrid]/[recyclerVideosGrid]) and the
 * server sections container [layoutSections].
 */
class VideoHubBinding(
    @JvmField val rootView: ViewGroup,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val layoutTopBar: ViewGroup,
    @JvmField val btnSearch: ImageButton,
    @JvmField val btnHistory: ImageButton,
    @JvmField val recyclerVideoList: RecyclerView,
    @JvmField val shimmerLayout: Shimmer,
    @JvmField val layErrorLayout: ViewStub,
    @JvmField val mainScrollView: NestedScrollView,
    @JvmField val cardHero: View,
    @JvmField val ivThumb: ImageView,
    @JvmField val cardBadgePremium: View,
    @JvmField val tvTitle: TextView,
    @JvmField val tvBadge: TextView,
    @JvmField val tvDuration: TextView,
    @JvmField val tvViews: TextView,
    @JvmField val layoutHeaderShorts: Header,
    @JvmField val recyclerShorts: RecyclerView,
    @JvmField val layoutHeaderAll: Header,
    @JvmField val recyclerVideosAll: RecyclerView,
    @JvmField val layoutHeaderGrid: Header,
    @JvmField val recyclerVideosGrid: RecyclerView,
    @JvmField val layoutSections: LinearLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The included loading placeholder (layout_video_hub_shimmer); its root is the shimmer. */
    class Shimmer(@JvmField val rootView: ShimmerFrameLayout)

    /**
     * One included list header (layout_video_hub_header): [titleView], the "view more" text
     * [actionView] with its [iconView], and the [arrowView] beside the title.
     */
    class Header(
        @JvmField val rootView: View,
        @JvmField val titleView: TextView,
        @JvmField val actionView: TextView,
        @JvmField val iconView: ImageView,
        @JvmField val arrowView: ImageView,
    ) {
        companion object {
            @JvmStatic
            fun bind(rootView: View) = Header(
                rootView,
                find(rootView, R.id.tv_title),
                find(rootView, R.id.tv_view_more),
                find(rootView, R.id.btn_view_more),
                find(rootView, R.id.iv_arrow),
            )
        }
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View): VideoHubBinding = VideoHubBinding(
            rootView as ViewGroup,
            find(rootView, R.id.app_bar_layout),
            find(rootView, R.id.layout_top_bar),
            find(rootView, R.id.btn_search),
            find(rootView, R.id.btn_history),
            find(rootView, R.id.recycler_video_list),
            Shimmer(find(rootView, R.id.shimmer_layout)),
            find(rootView, R.id.lay_error_layout),
            find(rootView, R.id.main_scroll_view),
            find(rootView, R.id.card_hero),
            find(rootView, R.id.iv_thumb),
            find(rootView, R.id.card_badge_premium),
            find(rootView, R.id.tv_title),
            find(rootView, R.id.tv_badge),
            find(rootView, R.id.tv_duration),
            find(rootView, R.id.tv_views),
            Header.bind(find(rootView, R.id.layout_header_shorts)),
            find(rootView, R.id.recycler_shorts),
            Header.bind(find(rootView, R.id.layout_header_all)),
            find(rootView, R.id.recycler_videos_all),
            Header.bind(find(rootView, R.id.layout_header_grid)),
            find(rootView, R.id.recycler_videos_grid),
            find(rootView, R.id.layout_sections),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
