package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.speak.PlatinumTouchpointPronLockCardView

/**
 * Binding of bottom_sheet_course_pronunciation_detail (app.lesson.detail.CoursePronunciationDetailBottomSheet): close
 * button [btnClose], the result content [layoutRv] (an include, CoursePronunciationDetailContentBinding), the platinum lock
 * card [platinumLock], and the bottom bar [layoutContent] whose [footerContainer] holds the retry/next button [btnNext].
 * The same seven views the merged FragmentAnswerBinding's variant 5 holds under generic names.
 */
class BottomSheetCoursePronunciationDetailBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnClose: ImageView,
    @JvmField val layoutRv: CoursePronunciationDetailContentBinding,
    @JvmField val platinumLock: PlatinumTouchpointPronLockCardView,
    @JvmField val layoutContent: LinearLayout,
    @JvmField val footerContainer: FrameLayout,
    @JvmField val btnNext: LinearButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetCoursePronunciationDetailBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_course_pronunciation_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BottomSheetCoursePronunciationDetailBinding = BottomSheetCoursePronunciationDetailBinding(
            rootView as LinearLayout,
            find(rootView, R.id.cpd_close),
            CoursePronunciationDetailContentBinding.bind(find<View>(rootView, R.id.cpd_content)),
            find(rootView, R.id.cpd_platinum_lock),
            find(rootView, R.id.cpd_bottom_bar),
            find(rootView, R.id.cpd_footer),
            find(rootView, R.id.cpd_next),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
