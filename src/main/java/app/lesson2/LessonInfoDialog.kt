/*
 * Shows a bottom sheet that reads a unit name and a lesson name from its arguments, builds a title
 * that highlights the combined name, and records a review-prompt analytics event when the view is
 * created. The sheet is forced to the expanded state twice: in the show listener and again in
 * onViewCreated. The view binding exists only between onCreateView and onDestroyView, so the !!
 * accesses hold only while the view is alive. Two views are each given a block that dismisses the
 * sheet.
 */
package app.lesson2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.bralalio.BralaLioHandler
import app.bralalio.BralaLioListener
import app.ui.binding.LessonInfoSheetBinding as HomeLearningDownloadBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LessonInfoDialog : Hilt_LessonInfoDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the inflated
     * views after they are destroyed.
     */
    private var binding: HomeLearningDownloadBinding? = null
    private var lessonName: String? = null

    var flowListener: BralaLioListener? = null
    var flowHandler: BralaLioHandler? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The listener runs each time the dialog is shown, so the sheet opens fully expanded
        // rather than at its peek height.
        return BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme).apply {
            setOnShowListener { shownDialog ->
                (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        val newBinding = HomeLearningDownloadBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        lessonName = arguments?.getString("lessonName")
        val unitName = arguments?.getString("unitName")
        // Absent arguments are not replaced: the template writes "null" for a missing key, e.g.
        // "null - Greetings" when unitName is absent.
        val lessonTitle = "$unitName - $lessonName"

        // The same lessonTitle string is both inserted into the formatted message and passed as
        // the only phrase to highlight, so the highlighted span matches the inserted text exactly.
        HighlightTextView.bindHighlighted(
            binding!!.title, getString(
                R.string.message_review_before_finish,
                lessonTitle
            ), listOf(
                lessonTitle
            )
        )

        analytics.tracker.trackReviewPrompt()

        binding!!.progressBar.applyStyle{
            dismiss()
        }
        binding!!.icon.applyStyle{
            dismiss()
        }
    }
}
