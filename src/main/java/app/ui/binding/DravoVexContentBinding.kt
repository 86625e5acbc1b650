package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTagView
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Binding of activity_ultimate_lesson_content, the ultimate-lesson content screen
 * (DravoVexContentActivity): [coverImage] the back button (top margin set below the status bar),
 * [panelView] and [sideButton] the AI-generated tag, [thumbnailView] the unit-words button,
 * [secondaryView] the next-card button, [actionButton] the start button, [subtitleButton] and
 * [titleText] the topic and situation of the header [layoutHeader], [viewPager] the dialogue cards
 * with their dots in [extraView], [imageHero] and [shimmerHero] the hero image and its placeholder,
 * and the state layouts [progressLoading], [layoutGenerateLoading], [layoutError], [viewProgress]
 * and [layoutBottom].
 */
class DravoVexContentBinding(
    private val rootView: View,
    @JvmField val coverImage: ImageView,
    @JvmField val panelView: View,
    @JvmField val sideButton: DravoVexTagView,
    @JvmField val thumbnailView: View,
    @JvmField val secondaryView: View,
    @JvmField val actionButton: View,
    @JvmField val subtitleButton: TextView,
    @JvmField val titleText: TextView,
    @JvmField val layoutHeader: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val extraView: LinearLayout,
    @JvmField val imageHero: ImageView,
    @JvmField val shimmerHero: ShimmerFrameLayout,
    @JvmField val progressLoading: View,
    @JvmField val layoutGenerateLoading: View,
    @JvmField val layoutError: View,
    @JvmField val viewProgress: View,
    @JvmField val layoutBottom: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DravoVexContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DravoVexContentBinding {
            val root = inflater.inflate(R.layout.activity_ultimate_lesson_content, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DravoVexContentBinding = DravoVexContentBinding(
            rootView,
            find(rootView, R.id.ult_content_back),
            find(rootView, R.id.ult_content_ai_panel),
            find(rootView, R.id.ult_content_ai_tag),
            find(rootView, R.id.ult_content_unit_words),
            find(rootView, R.id.ult_content_next),
            find(rootView, R.id.ult_content_start),
            find(rootView, R.id.ult_content_topic),
            find(rootView, R.id.ult_content_situation),
            find(rootView, R.id.ult_content_header),
            find(rootView, R.id.ult_content_pager),
            find(rootView, R.id.ult_content_dots),
            find(rootView, R.id.ult_content_hero_image),
            find(rootView, R.id.ult_content_hero_shimmer),
            find(rootView, R.id.ult_content_progress_loading),
            find(rootView, R.id.ult_content_generate_loading),
            find(rootView, R.id.ult_content_error),
            find(rootView, R.id.ult_content_progress),
            find(rootView, R.id.ult_content_bottom),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
