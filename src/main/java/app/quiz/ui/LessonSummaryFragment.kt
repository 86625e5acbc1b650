/*
 * Shows the lesson's answered questions as a summary screen with a close button. observeViewModel
 * passes every answersLive emission from the lesson view model to a type-0 SummaryItemCallback,
 * which draws the answer buttons. setupLayout sizes a spacer to the status bar height and, through
 * the hosting AlphabetLessonActivity's tracker, logs a screen-view event only while the tracker's
 * flag is unset. Close goes through the activity's back dispatcher, so it behaves like a back
 * press.
 */
package app.quiz.ui


import app.base.BaseBindingFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import app.support2.SystemInfoHelper
import app.ui.binding.LessonSummaryBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.viewbinding.ViewBinding

@AndroidEntryPoint(BaseBindingFragment::class)
class LessonSummaryFragment : Hilt_LessonSummaryFragment<LessonSummaryBinding>() {

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LessonSummaryBinding {
        // The view is inflated with attachToRoot false, and bind wraps its root.
        return LessonSummaryBinding.bind(
            inflater.inflate(
                R.layout.fragment_lesson_summary,
                container,
                false
            )
        )
    }

    override fun observeViewModel() {
        val lesson = lessonViewModel()
        lesson.answersLive.observe(viewLifecycleOwner, SummaryItemCallback(this, 0))
    }

    override fun setupListeners() {
        // Close does what the lesson's back does: outside review it asks to quit the lesson.
        binding().closeButton.applyStyle { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun setupLayout() {
        val layoutParams = binding().spacer.layoutParams
        // The spacer takes its height from the injected helper, so it must run after injection has
        // filled systemInfoHelper.
        layoutParams.height = systemInfoHelper.statusBarHeight
        // With no navigator nothing is logged; a navigator that is not an AlphabetLessonActivity
        // makes the cast throw ClassCastException.
        lessonNavigator?.let { navigator ->
            val activity = navigator as AlphabetLessonActivity
            val analyticsTracker = activity.analyticsTracker
            val vm = activity.viewModel
            // The screen view is logged once
            if (!analyticsTracker.hasTintMode) {
                // The flag lives on the activity's tracker rather than on this fragment, so a new
                // instance of this fragment in the same activity does not log the view again.
                analyticsTracker.hasTintMode = true
                analyticsTracker.logEvent(
                    "alphabet_lesson_review_summary_scr_view",
                    mapOf(
                        "lesson_id" to vm.lessonId,
                        "character_type" to vm.script.key,
                        "character_text" to vm.getUniqueNames()
                    )
                )
            }
        }
    }
}
