package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexCuratedView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexMyCoursesView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTopBarView

/**
 * Binding of fragment_ultimate_lesson_hub, the ultimate-lesson hub dravovex.DravoVexFragment shows.
 * Field names are the ones the fragment reads: [rootView] is the scrolling content the fragment
 * pads below the status bar, [secondObject] the banner laid over the top of the screen (its top
 * margin is set in code), [buttonView] the top bar, [thirdView] the topic header, [firstObject] the
 * curated courses and [fourthView] the user's own courses.
 */
class FragmentUltimateLessonHubBinding(
    private val root: FrameLayout,
    val rootView: View,
    val secondObject: View,
    val buttonView: DravoVexTopBarView,
    val thirdView: DravoVexHeaderView,
    val firstObject: DravoVexCuratedView,
    val fourthView: DravoVexMyCoursesView,
) : ViewBinding {

    /** The header again, under the name the hub uses for its greeting tap ([DravoVexHeaderView.callback]). */
    val headerView: DravoVexHeaderView get() = thirdView

    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUltimateLessonHubBinding {
            val view = inflater.inflate(R.layout.fragment_ultimate_lesson_hub, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentUltimateLessonHubBinding {
            val content = ViewBindings.findChildViewById<View>(rootView, R.id.ult_hub_content)
                ?: return missing(rootView, R.id.ult_hub_content)
            val banner = ViewBindings.findChildViewById<View>(rootView, R.id.ult_hub_banner)
                ?: return missing(rootView, R.id.ult_hub_banner)
            val topBar = ViewBindings.findChildViewById<DravoVexTopBarView>(rootView, R.id.ult_hub_top_bar)
                ?: return missing(rootView, R.id.ult_hub_top_bar)
            val header = ViewBindings.findChildViewById<DravoVexHeaderView>(rootView, R.id.ult_hub_header)
                ?: return missing(rootView, R.id.ult_hub_header)
            val curated = ViewBindings.findChildViewById<DravoVexCuratedView>(rootView, R.id.ult_hub_curated)
                ?: return missing(rootView, R.id.ult_hub_curated)
            val myCourses = ViewBindings.findChildViewById<DravoVexMyCoursesView>(rootView, R.id.ult_hub_my_courses)
                ?: return missing(rootView, R.id.ult_hub_my_courses)
            return FragmentUltimateLessonHubBinding(rootView as FrameLayout, content, banner, topBar, header, curated, myCourses)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
