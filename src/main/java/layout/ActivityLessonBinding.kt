package layout

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonTestOutHeartView

/**
 * Typed references to the views of the lesson screen, found by LessonActivity.initViewBinding in
 * id order.
 */
class ActivityLessonBinding(
    private val rootView: ConstraintLayout,
    @JvmField val hintButton: ImageButton,
    @JvmField val closeButton: ImageButton,
    @JvmField val previewCloseButton: ImageButton,
    @JvmField val optionsButton: ImageButton,
    @JvmField val pager: ViewPager2,
    @JvmField val progressBar: CustomProgressBar,
    @JvmField val progressText: TextView,
    @JvmField val adsBanner: AdsBannerView,
    @JvmField val heartView: LessonTestOutHeartView,
    @JvmField val space: Space,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
