/*
 * Shows one choose-the-correct-writing exercise page with two answer views, one correct and one
 * wrong. It builds the question from the lesson view model's path item at this fragment's
 * position, then binds the romaji, the script label and both options. Each state emission rebuilds
 * the question, and the option order from the previous build is kept so the answers do not swap
 * places on screen. Only the first build writes the correct and wrong option ids into the page's
 * view model. When the page becomes visible again after an answer was recorded, it restores the
 * answered look of the results, button and feedback.
 */
package app.quiz.ui

import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint

import app.base.BaseBindingFragment

import androidx.viewbinding.ViewBindings

import alphabet.lesson.ChooseCorrectWritingViewModel
import alphabet.lesson.viewmodel.AlphabetLessonChooseCorrectWritingOptionUiModel
import alphabet.lesson.viewmodel.AlphabetLessonChooseCorrectWritingUiModel
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.alphabet.lesson.WritingScript
import app.alphabet.lesson.ChooseCorrectWritingPageContent
import app.alphabet.lesson.ExerciseType
import app.ui.binding.AlphabetChooseWritingBinding
import app.quiz.ui2.ScoreView
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.ui.AlphabetLessonChooseCorrectWritingAnswerView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton

@AndroidEntryPoint(BaseBindingFragment::class)
class AlphabetChooseWritingFragment : Hilt_AlphabetChooseWritingFragment<AlphabetChooseWritingBinding>() {

    /**
     * Each required child is looked up in order, and id always holds the view currently being
     * looked up. The first lookup that returns null or the wrong type leaves the run block early,
     * and the resource name of that id is reported.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AlphabetChooseWritingBinding {
        val view = inflater.inflate(R.layout.fragment_alphabet_choose_writing, container, false)

        // Id of the view being looked up, reported if it is missing
        var id = R.id.btn_check
        // The run block acts as a labelled scope, so return@run jumps straight to the error below
        // and skips the binding construction.
        run {
            val button = ViewBindings.findChildViewById(view, id) as LessonQuestionCheckButton? ?: return@run
            id = R.id.header_frame
            val headerFrame = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = 2131363928
            // The success panel, shown once the answer was right.
            val successView = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.content_frame
            val contentFrame = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@run
            id = R.id.feedback_container
            val feedbackContainer = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = R.id.romaji
            val romaji = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.script
            val script = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.text_title
            // The title must exist, but the result is thrown away because the binding takes no
            // title field.
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.answer1
            val answer1 = ViewBindings.findChildViewById(view, id) as AlphabetLessonChooseCorrectWritingAnswerView? ?: return@run
            id = R.id.answer2
            val answer2 = ViewBindings.findChildViewById(view, id) as AlphabetLessonChooseCorrectWritingAnswerView? ?: return@run
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return AlphabetChooseWritingBinding(
                view as LinearLayout,
                button,
                headerFrame,
                successView,
                contentFrame,
                feedbackContainer,
                romaji,
                script,
                answer1,
                answer2,
            )
        }
        // Reached only when a lookup failed, so id names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * The view model belongs to this page (the pages stand in the lesson activity's pager, under no
     * parent fragment), so correctOptionId and answerJob outlive this fragment's view.
     */
    internal val viewModel: ChooseCorrectWritingViewModel by viewModels()

    /**
     * Holds the last question built, or null when the current path item does not fit this page.
     * loadQuestion reads its option order before overwriting it.
     */
    var question: AlphabetLessonChooseCorrectWritingUiModel? = null
    /**
     * Hidden and detached from its parent in onDestroyView, then cleared there.
     */
    var feedbackView: ScoreView? = null

    override fun observeState() {
        // The observer is tied to the view lifecycle, so it stops with the view and is added again
        // for a new view.
        viewModel.state.observe(viewLifecycleOwner) {
            loadQuestion()
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // Only a page that already has a recorded answer at this position is restored; an
            // unanswered page keeps its current look.
            val answeredQuestion = lessonViewModel().findAnswer(position())
            if (answeredQuestion == null) return

            // Nothing is restored until loadQuestion has built a question with options.
            val options = question?.options ?: return
            // Cancel the pending answer job and refresh the button state
            if (viewModel.isRevealed && !viewModel.hasMoreQuestions) {
                viewModel.answerJob?.cancel()
                viewModel.answerJob = null
                // Setting hasMoreQuestions to true means this reset runs only once per revealed
                // state, until something sets it back to false.
                viewModel.hasMoreQuestions = true
                viewModel.updateButtonState()
            }
            binding.feedbackContainer.isVisible = false
            feedbackView?.hide()
            // Indexes 0 and 1 are safe because loadQuestion always builds exactly two options.
            showChoices(options[0], options[1])
            binding.button.isVisible = true
            // Zeroes the click guard's stored tap time so an earlier tap does not carry over to
            // the restored button.
            binding.button.binding.checkButton.clickGuard.lastClickTime = 0L
            binding.button.showAnswered(answeredQuestion.correct)
        }
    }

    override fun loadQuestion() {
        // The result is null if there is no path item here, if it is of another exercise type, if
        // its content has no character, or if the character has no incorrect choice.
        val uiModel = lessonViewModel().getPathItem(position())
            ?.takeIf { page -> page.kind == ExerciseType.CHOOSE_CORRECT_WRITING }
            ?.let { page ->
                (page.content as? ChooseCorrectWritingPageContent)?.character?.let { displayCharacter ->
                    val choices = displayCharacter.incorrectChoices.firstOrNull() ?: return@let null
                    val options = listOf(
                        AlphabetLessonChooseCorrectWritingOptionUiModel(
                            id = "correct",
                            strokeSvgPath = displayCharacter.strokeSvgUrl,
                            symbol = displayCharacter.symbol,
                            isCorrect = true,
                        ),
                        AlphabetLessonChooseCorrectWritingOptionUiModel(
                            id = "wrong",
                            imageUrl = choices.imageUrl,
                            isCorrect = false,
                            reason = choices.reason,
                        ),
                    ).let { fresh ->
                        val previous = question?.options
                        // The first build shuffles the options. Later builds sort by each id's
                        // position in the previous list. For example, if the previous order was
                        // wrong then correct, wrong maps to 0 and correct to 1, so the order stays
                        // the same.
                        if (previous == null) fresh.shuffled()
                        else fresh.sortedBy { option -> previous.indexOfFirst { it.id == option.id } }
                    }
                    AlphabetLessonChooseCorrectWritingUiModel(
                        romaji = displayCharacter.romaji,
                        scriptLabel = when (lessonViewModel().script) {
                            WritingScript.HIRAGANA -> "Hiragana"
                            WritingScript.KATAKANA -> "Katakana"
                        },
                        audioUrl = displayCharacter.audioUrl,
                        options = options,
                    )
                }
            }
        // This is stored even when null, so an old question does not survive a path item that no
        // longer fits.
        this.question = uiModel
        uiModel ?: return
        val options = uiModel.options

        binding.romaji.text = uiModel.romaji
        binding.script.text = uiModel.scriptLabel
        val answer1 = options[0]
        val answer2 = options[1]
        // Both review taps call the same action, so tapping either answer shows the results for
        // both.
        binding.answer1.bind(
            imageUrl = answer1.imageUrl,
            strokeSvgPath = answer1.strokeSvgPath,
            symbol = answer1.symbol,
            onReviewTap = { showChoices(answer1, answer2) },
        )
        binding.answer2.bind(
            imageUrl = answer2.imageUrl,
            strokeSvgPath = answer2.strokeSvgPath,
            symbol = answer2.symbol,
            onReviewTap = { showChoices(answer1, answer2) },
        )
        val wrongOptionId = options.firstOrNull { !it.isCorrect }?.id.orEmpty()
        // A non-empty correctAnswer means the answer ids were already set, so later rebuilds do
        // not set them again or refresh the button.
        if (viewModel.correctAnswer.isNotEmpty()) return
        // The correct option is always built with the id "correct", so the literal matches it.
        viewModel.correctAnswer = "correct"
        viewModel.wrongAnswer = wrongOptionId
        viewModel.updateButtonState()
    }

    /**
     * The correct option shows a fixed string resource as its reason, and the wrong option shows
     * its own reason text.
     */
    fun showChoices(answer1: AlphabetLessonChooseCorrectWritingOptionUiModel, answer2: AlphabetLessonChooseCorrectWritingOptionUiModel) {
        binding.answer1.showResult(
            reason = if (answer1.isCorrect) getString(2131951713) else answer1.reason,
            isCorrect = answer1.isCorrect,
        )
        binding.answer2.showResult(
            reason = if (answer2.isCorrect) getString(2131951713) else answer2.reason,
            isCorrect = answer2.isCorrect,
        )
    }

    override fun bindListeners() {
        // The tap does nothing until a question is built. When one exists, it only swaps the check
        // button for the feedback container and leaves the view model alone.
        binding.button.onCheckClick = {
            val item = question
            if (item != null) {
                binding.button.isVisible = false
                binding.feedbackContainer.isVisible = true
            }
        }
        // Continue only asks the view model to work out the button state again.
        binding.button.onContinueClick = {
            viewModel.updateButtonState()
        }
    }

    /**
     * The feedback view is taken out of whatever parent holds it before the reference is dropped
     * and the view is torn down.
     */
    override fun onDestroyView() {
        feedbackView?.apply {
            hide()
            (parent as? ViewGroup)?.removeView(this)
        }
        feedbackView = null
        super.onDestroyView()
    }
}
