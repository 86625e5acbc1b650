/*
 * Shows a complete-word question that the learner answers by drawing the character's strokes.
 * setupViews reads the lesson page at the current index. Only a COMPLETE_WORD item with
 * CompleteWordPageContent yields a UI model. That model seeds the fragment-scoped
 * CompleteWordViewModel once, guarded by isStarted, together with the prepared stroke. The view
 * model's state feeds the observer, which enables the check button and draws the strokes. The
 * check button runs LessonStateAction.
 */
package app.quiz.ui

import app.base.BaseBindingFragment
import app.util6.DataUtils

import app.ui.binding.FragmentWriteStrokeBinding
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.CompleteWordPageContent
import app.util5.AppUtils
import app.sale2.MathUtils
import alphabet.lesson.CompleteWordViewModel
import alphabet.lesson.viewmodel.AlphabetLessonCompleteWordUiModel
import alphabet2.AlphabetLessonPreparedStroke
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint

/** Complete-word question answered by drawing strokes of the character. */
@AndroidEntryPoint(BaseBindingFragment::class)
class AlphabetWriteStrokeFragment : Hilt_AlphabetWriteStrokeFragment<FragmentWriteStrokeBinding>() {

    // LessonStateAction (Java) reads it through getViewModel().
    @get:JvmName("getViewModel")
    internal val viewModel: CompleteWordViewModel by viewModels()

    /**
     * Null when the current page is not a complete-word item. It is rebuilt in every setupViews
     * and cleared in onDestroyView.
     */
    var strokeData: AlphabetLessonCompleteWordUiModel? = null
    var characterRomaji: String? = null
    var characterKana: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWriteStrokeBinding.inflate(inflater, container, false)

    override fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { uiState ->
            binding.checkButton.isEnabled = uiState != null
            // Draws the page's strokes and binds the writing's check (CallbackDispatcher kind 1).
            CallbackDispatcher(this, 1).invoke(uiState)
        }
    }

    override fun setupViews() {
        val lessonModel = lessonViewModel()
        val item = lessonModel.getPathItem(currentIndex())
        // Any other exercise kind or content type leaves content null. Then no stroke data exists
        // and the view model is never seeded.
        val content = if (item != null && item.kind == ExerciseType.COMPLETE_WORD) {
            item.content as? CompleteWordPageContent
        } else {
            null
        }
        val word = content?.character
        strokeData = word?.let {
            AlphabetLessonCompleteWordUiModel(
                romaji = it.romaji,
                scriptLabel = when (lessonModel.script.ordinal) {
                    0 -> "Hiragana"
                    1 -> "Katakana"
                    else -> throw NoWhenBranchMatchedException()
                },
                strokeSvgUrl = it.strokeSvgUrl,
                symbol = it.symbol,
                audioUrl = it.audioUrl,
            )
        }
        strokeData?.let { data ->
            with(viewModel) {
                // isStarted lives in the view model, which outlives the view, so a recreated view
                // does not prepare the strokes again or reset the state.
                if (!isStarted) {
                    isStarted = true
                    uiModel = data
                    // useCase may return null. In that case currentItem stays null and updateState
                    // still publishes the state.
                    val preparedStroke = useCase(data.symbol, data.strokeSvgUrl)
                    currentItem = preparedStroke?.let {
                        AlphabetLessonPreparedStroke(it.displaySvg, it.quizSvg)
                    }
                    updateState()
                }
            }
        }
        // Sizes are given in sdp and converted to pixels: a 10 sdp corner radius and a 2 sdp
        // border.
        val cardRadius = DataUtils.run { (10).sdpToPixels(requireContext()) }
        val frame = binding.frameLayout
        val context = requireContext()
        val borderWidth = DataUtils.run { (2).sdpToPixels(requireContext()) }
        val themeContext = requireContext()
        // The frame gets a rounded rectangle background built from the border width and radius
        // computed above, with a color resolved from a theme attribute.
        frame.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
            context, null, null, AppUtils.resolveThemeAttrData(2130968729, themeContext),
            null, borderWidth, cardRadius, null, null, null, null, null, 3990,
        )
    }

    override fun setupListeners() {
        // The lambda creates a new LessonStateAction on each press, so it never holds onto stale
        // state.
        binding.checkButton.normalStyle = { LessonStateAction(this, 0).invoke() }
    }

    /**
     * Only fragment-side copies are cleared here. The view model keeps its uiModel, and setupViews
     * rebuilds strokeData when a new view is created.
     */
    override fun onDestroyView() {
        strokeData = null
        characterRomaji = null
        characterKana = null
        super.onDestroyView()
    }
}
