/*
 * Renders one write-guide lesson page. loadQuestion styles the step label and drawing area, reads
 * the page's write-guide content from the lesson view model and passes a UI model to handleState.
 * handleState fills the step texts with the one-based step number and asks the view model to
 * prepare rendering. The view model's state then reaches renderStrokes, which loads the display
 * and quiz stroke SVGs. Completing the quiz stroke advances to the next question at most once per
 * fragment instance, guarded by loaded.
 */
package app.quiz.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.WriteGuidePageContent
import alphabet.lesson.AlphabetLessonWriteGuideRenderState
import alphabet.lesson.WriteGuideViewModel
import app.ui.binding.WriteGuideBinding
import app.util6.DataUtils.sdpToPixels
import app.ui.drawable.roundedBackground
import app.util5.AppUtils.resolveThemeAttrData
import alphabet.lesson.viewmodel.AlphabetLessonWriteGuideUiModel
import com.belmevex.heyjapan.R
import app.base.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBindingFragment::class)
class WriteGuideFragment : Hilt_WriteGuideFragment<WriteGuideBinding>() {
    /**
     * Owned by this page: the pages stand in the lesson activity's pager, under no parent fragment,
     * and each write-guide page renders its own step.
     */
    private val viewModel: WriteGuideViewModel by viewModels()
    var character: String? = null
    var svgUrl: String? = null
    /**
     * Becomes true after the first completed trace so that later completions do not advance again;
     * onDestroyView leaves it unchanged.
     */
    var loaded = false

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): WriteGuideBinding =
        WriteGuideBinding.inflate(inflater, group, false)

    override fun observeState() {
        viewModel.state.observe(viewLifecycleOwner, ::renderStrokes)
    }

    override fun setupListeners() { }

    override fun onDestroyView() {
        character = null
        svgUrl = null
        super.onDestroyView()
    }

    override fun loadQuestion() = with(requireBinding()) {
        // Both backgrounds use a 20sdp corner radius; the guide area also gets a 2sdp stroke in
        // the theme's primary color.
        txtStep.background = requireContext().roundedBackground(
            colorCode = resolveThemeAttrData(R.attr.normalBg, requireContext()),
            radius = sdpToPixels(20, requireContext())
        )
        drawingGuideArea.background = requireContext().roundedBackground(
            strokeWidth = sdpToPixels(2, requireContext()),
            strokeColor = resolveThemeAttrData(R.attr.primaryColor, requireContext()),
            radius = sdpToPixels(20, requireContext())
        )

        val lesson = lessonViewModel()
        // A missing page, another exercise kind or a different content type yields null, which
        // handleState ignores.
        val content = lesson.getPathItem(pageIndex())
            ?.takeIf { it.kind == ExerciseType.WRITE_GUIDE }
            ?.content as? WriteGuidePageContent

        handleState(content?.let {
            AlphabetLessonWriteGuideUiModel(
                stepIndex = it.stepIndex,
                stepCount = it.stepCount,
                symbol = it.character.symbol,
                strokeSvgUrl = it.character.strokeSvgUrl
            )
        })
    }

    private fun handleState(state: AlphabetLessonWriteGuideUiModel?) {
        state ?: return
        // stepIndex is zero-based, so index 0 is shown as step 1.
        val stepNumber = state.stepIndex + 1
        requireBinding().txtStep.text = getString(R.string.write_guide_step_format, stepNumber)
        requireBinding().txtStepCount.text = getString(
            R.string.guide_step_progress_with_count_format,
            stepNumber
        )
        viewModel.prepareRendering(
            stepIndex = state.stepIndex,
            symbol = state.symbol,
            strokeSvgUrl = state.strokeSvgUrl
        )
    }

    private fun renderStrokes(state: AlphabetLessonWriteGuideRenderState) {
        with(requireBinding()) {
            displayStrokeView.setStrokeSvg(state.displaySvg)
            quizStrokeView.setStrokeSvg(state.quizSvg)
            // Tracing the step's stroke moves the lesson on, once (as the write-guide stroke renderer, not built,
            // set it up).
            quizStrokeView.setOnComplete {
                if (!loaded) {
                    loaded = true
                    // Posting delays the move until the completion callback has returned; if the
                    // view is already gone, view is null and nothing is posted.
                    view?.post { nextQuestion() }
                }
            }
        }
    }
}
