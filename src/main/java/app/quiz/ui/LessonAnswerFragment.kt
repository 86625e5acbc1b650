/*
 * Shows an arrange-word question and records the learner's chosen order through an
 * AnswerSelectionController. inflateBinding checks every required child view and fails with the
 * name of the first one missing. setupViews loads the question from the lesson view model, creates
 * the controller over the selected, options and scroll views, and fills QuizStateViewModel with
 * answer items once. observeData then routes the state and result LiveData and the controller's
 * selection changes into SelectionCallback instances. When the page becomes visible again, a
 * stored answer is replayed into the controller and the check button.
 */
package app.quiz.ui

import com.belmevex.heyjapan.R
import androidx.viewbinding.ViewBindings

import alphabet.lesson.QuizStateViewModel
import alphabet.lesson.viewmodel.AlphabetLessonArrangeWordOptionUiModel
import alphabet.lesson.viewmodel.AlphabetLessonArrangeWordUiModel
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.imageviewer.LoadCallback
import app.model2.AnswerItem
import app.model2.AnswerSelectionItem
import app.model2.QuestionAnswered
import app.ui.binding.LessonAnswerBinding
import app.base.BaseBindingFragment
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView
import extensions.setVisible
import lesson.answer.selection.AnswerSelectionController

class LessonAnswerFragment : BaseBindingFragment<LessonAnswerBinding>() {

    // --- ViewModels ---
    val viewModel: QuizStateViewModel by viewModels()

    // --- Logic ---
    var lessonContent: AlphabetLessonArrangeWordUiModel? = null
    var optionsController: AnswerSelectionController? = null

    /**
     * Each lookup first stores its ID in id, so a failed lookup leaves id naming the view that was
     * missing; text_title is only checked for presence and is not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LessonAnswerBinding {
        val view = inflater.inflate(R.layout.fragment_lesson_answer, container, false)
        var id = R.id.btn_check
        val checkButton: LessonQuestionCheckButton? = ViewBindings.findChildViewById(view, R.id.btn_check)
        if (checkButton != null) {
            id = 2131363466
            val imageButton: ImageButton? = ViewBindings.findChildViewById(view, 2131363466)
            if (imageButton != null) {
                id = R.id.image_container
                val imageContainer: FrameLayout? = ViewBindings.findChildViewById(view, R.id.image_container)
                if (imageContainer != null) {
                    id = 2131364958
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, 2131364958)
                    if (progressBar != null) {
                        id = 2131365293
                        val scrollView: NestedScrollView? = ViewBindings.findChildViewById(view, 2131365293)
                        if (scrollView != null) {
                            id = R.id.meaning_view
                            val textView: TextView? = ViewBindings.findChildViewById(view, R.id.meaning_view)
                            if (textView != null) {
                                id = R.id.text_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.text_title) != null) {
                                    id = R.id.options_view
                                    val optionsView: LessonAnswerOptionsView? = ViewBindings.findChildViewById(view, R.id.options_view)
                                    if (optionsView != null) {
                                        id = R.id.selected_view
                                        val selectedView: LessonAnswersSelectedView? = ViewBindings.findChildViewById(view, R.id.selected_view)
                                        if (selectedView != null) {
                                            return LessonAnswerBinding(
                                                view as LinearLayout, checkButton, imageButton, imageContainer,
                                                progressBar, scrollView, textView, optionsView, selectedView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, for example, options_view is absent, id still holds R.id.options_view and the
        // message gives its resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeData() {
        // The three callbacks share this fragment and differ only in the kind code passed in.
        val onOptionsChanged = SelectionCallback(this, 0)
        viewModel.state.observe(viewLifecycleOwner) { onOptionsChanged(it) }

        val onAnswersChanged = SelectionCallback(this, 1)
        // This hook is only wired if setupViews has already created the controller; with a null
        // controller the assignment is skipped and selection changes go unobserved.
        optionsController?.onSelectionChanged = { onAnswersChanged(it) }

        val onSelectionChanged = SelectionCallback(this, 2)
        viewModel.result.observe(viewLifecycleOwner) { onSelectionChanged(it) }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // Only an answer already stored for this question index is replayed: the user's
            // earlier answer and its correctness go to the controller, and the check button shows
            // the matching result. Without a stored answer nothing changes.
            lessonViewModel().findAnswer(currentIndex())?.let {
                val isCorrect = it.correct
                optionsController?.updateState(isVisible, QuestionAnswered(null, null, it.userAnswered, isCorrect))
                binding.checkButton.setResultState(isCorrect)
            }
        } else {
            // When hidden, the controller gets the invisible flag with no answer data.
            optionsController?.updateState(isVisible, null)
        }
    }

    override fun setupListeners() {
        // Both buttons use the same action class, told apart by kind 0 for next and 1 for check.
        binding.checkButton.onNextClick = LessonAnswerClickAction(this, 0)
        binding.checkButton.onCheckClick = LessonAnswerClickAction(this, 1)
    }

    override fun onDestroyView() {
        // The controller holds the bound views, so it and the content are cleared before the view
        // goes away.
        optionsController = null
        lessonContent = null
        super.onDestroyView()
    }

    override fun setupViews() {
        // getArrangeWord may return null, and then only the check button is reset.
        lessonContent = lessonViewModel().getArrangeWord(currentIndex())
        val context = requireContext()
        optionsController = AnswerSelectionController(
            context = context,
            selectedView = binding.selectedView,
            optionsView = binding.optionsView,
            scrollView = binding.scrollView
        )

        lessonContent?.let {
            val image = it.imageUrl
            val answerViewModel = viewModel
            @Suppress("UNCHECKED_CAST")
            val options = it.options as List<AlphabetLessonArrangeWordOptionUiModel>
            val correctSequence = it.correctSequence
            // The option items are built only once per view model
            if (!answerViewModel.isLoading) {
                // isLoading serves as a one-way guard and is never set back here, so a recreated
                // view reuses the items already held in mutableState.
                answerViewModel.isLoading = true
                answerViewModel.examType = correctSequence
                // Item IDs are 1-based list positions: the first option gets ID 1.
                val items = options.mapIndexed { index, option ->
                    val itemId = index + 1
                    val text = option.text
                    // Positions in the correct sequence where this option belongs
                    val positions = correctSequence.mapIndexedNotNull { position, answer ->
                        if (answer == text) position else null
                    }
                    // For correctSequence ["a", "b", "a"], option "a" gets positions [0, 2] and
                    // size 3; an option missing from the sequence gets an empty list with the same
                    // size.
                    val selection = AnswerSelectionItem(positions, correctSequence.size)
                    AnswerItem(itemId, text, answerSelectionItem = selection)
                }
                answerViewModel.pendingItems = items
                // State starts with every item available, and result starts with an empty list,
                // meaning nothing is placed yet.
                answerViewModel.mutableState.value = items
                answerViewModel.mutableResult.value = emptyList<AnswerItem>()
            }
            binding.textView.text = it.questionText
            // A blank URL leaves the image container and progress bar as they are; otherwise both
            // are shown while Glide loads, with LoadCallback kind 3 as the listener.
            if (!image.isBlank()) {
                binding.imageContainer.setVisible()
                binding.progressBar.setVisible()
                Glide.with(this).load(image)
                    .listener(LoadCallback(this, 3) as RequestListener<Drawable>).into(binding.imageButton)
            }
        }

        // This reset runs whether or not the question content was found.
        binding.checkButton.resetState()
    }
}
