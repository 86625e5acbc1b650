/*
 * Builds the answer items for one lesson question and keeps them in a ViewModel scoped to this
 * fragment, then updates the answer layout, check button and review badge as state changes.
 * initViews fills the ViewModel's items once from the question's parallel lists and shuffles them,
 * so a recreated view reuses the same order. setupObservers then routes the items, index and
 * selection LiveData to their handlers. AI mode switches, answer results and display settings each
 * push state into the SentenceCardView children of the answer layout. The binding is built by hand
 * from the layout and fails fast on the first missing view.
 */
package app.lesson.question2


import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.iterator
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import app.common.BaseDecoderUtils
import app.iap.bank.ViewModelFactoryLambda
import app.lesson.PagerStatusViewModel
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.LessonDetailQuestion
import app.model2.SettingDisplay
import app.quiz.ui2.SentenceCardView
import app.ui.binding.QuestionBinding4
import util.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import melvero.LessonFiles

/**
 * In this form of the annotation the argument is the real base class, and the fragment extends the
 * generated Hilt_LessonQuestionFragment4, which performs the field injection.
 */
@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionFragment4 : Hilt_LessonQuestionFragment4<QuestionBinding4>() {

    /**
     * Set by Hilt during injection, so it stays null until the fragment has been attached.
     */
    @Inject
    @JvmField
    var viewModelFactory: LessonFiles? = null

    /**
     * Resolved on the first read of value; it is assigned in init so the delegate exists before
     * any lifecycle callback asks for it.
     */
    @JvmField
    val viewModelLazy: Lazy<PagerStatusViewModel>

    init {
        // The fragment is wrapped twice: index 20 returns this fragment, and index 21 calls that
        // producer and casts the result to ViewModelStoreOwner, so the ViewModel lives in this
        // fragment's own store.
        val ownerProducer = OwnerLambda(this, 20)
        // NONE adds no locking, so the owner must be resolved from one thread only; sharing this
        // one Lazy makes the store and extras producers resolve the same owner.
        val lazyOwner = lazy(LazyThreadSafetyMode.NONE, OwnerLambda(ownerProducer, 21))
        // The producers are typed as returning Any?, hence the unchecked casts to the function
        // types createViewModelLazy takes; the factory producer gets the fragment, the shared
        // owner and index 19.
        @Suppress("UNCHECKED_CAST")
        viewModelLazy = createViewModelLazy(
            PagerStatusViewModel::class,
            ViewModelOwnerLambda(lazyOwner, 0) as () -> ViewModelStore,
            ViewModelOwnerLambda(lazyOwner, 1) as () -> CreationExtras,
            ViewModelFactoryLambda(this, lazyOwner, 19) as () -> ViewModelProvider.Factory
        )
    }

    /**
     * Creates the ViewModel on the first call and returns the same instance afterwards; a detached
     * fragment's store cannot be read, so call this only after attach.
     */
    fun getViewModel(): PagerStatusViewModel {
        return viewModelLazy.value
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuestionBinding4 {
        val findDescendantView = inflater.inflate(R.layout.fragment_lesson_question_4, container, false)
        // i2 always holds the ID being looked up, so a null result makes the exception name
        // exactly that view; e.g. if layout_answers is missing, i2 is R.id.layout_answers and the
        // check button was already found.
        var i2 = R.id.check_button
        val lessonQuestionCheckButton = ViewBindings.findChildViewById<LessonQuestionCheckButton>(findDescendantView, R.id.check_button)
        if (lessonQuestionCheckButton != null) {
            i2 = R.id.layout_answers
            val flowLayout = ViewBindings.findChildViewById<FlowLayout>(findDescendantView, R.id.layout_answers)
            if (flowLayout != null) {
                i2 = R.id.reviewBadge
                val lessonReviewBadgeView = ViewBindings.findChildViewById<LessonReviewBadgeView>(findDescendantView, R.id.reviewBadge)
                if (lessonReviewBadgeView != null) {
                    i2 = R.id.text_meaning
                    val textView = ViewBindings.findChildViewById<TextView>(findDescendantView, R.id.text_meaning)
                    if (textView != null) {
                        i2 = R.id.text_title
                        val textView2 = ViewBindings.findChildViewById<TextView>(findDescendantView, R.id.text_title)
                        if (textView2 != null) {
                            // The root is cast to LinearLayout, so a layout with a different root
                            // type fails here with ClassCastException instead of the missing-view
                            // message.
                            return QuestionBinding4(findDescendantView as LinearLayout, lessonQuestionCheckButton, flowLayout, lessonReviewBadgeView, textView, textView2)
                        }
                    }
                }
            }
        }
        val resourceName = findDescendantView.resources.getResourceName(i2)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // With a null question nothing is built and textMeaning keeps whatever the layout set.
        val questionContent: LessonDetailQuestion? = question
        if (questionContent != null) {
            binding.textMeaning.text = questionContent.explain?.mean ?: ""
            val viewModel = getViewModel()
            val lessonId = lessonId ?: ""
            val items = viewModel.items
            // Items are filled only while still null or empty, so a view recreated against the
            // same ViewModel keeps the earlier items and their shuffled order.
            if (items.value.isNullOrEmpty()) {
                val answerList = questionContent.answerList ?: emptyList()
                val kanaAnswerList = questionContent.kanaAnswerList ?: emptyList()
                val romajiAnswerList = questionContent.romajiAnswerList ?: emptyList()
                val imageAnswerList = questionContent.imageAnswerList ?: emptyList()
                val audioAnswerList = questionContent.audioAnswerList ?: emptyList()
                // Correct answers are 1-based positions stored as strings; entries that are not
                // integers are dropped.
                val correctAnswer = questionContent.correctAnswer?.mapNotNull { it.toIntOrNull() } ?: emptyList()
                // Each answer gets position index + 1 and the matching entry of each parallel
                // list, or null where a list is shorter. E.g. answers [a, b, c] with correctAnswer
                // ["2", "x"] give positions 1 to 3, and only b is marked correct.
                val arrayList2 = answerList.mapIndexed { index, text ->
                    AnswerItem(
                        index + 1,
                        text,
                        kanaAnswerList.getOrNull(index),
                        romajiAnswerList.getOrNull(index),
                        imageUrl = imageAnswerList.getOrNull(index),
                        audioUrl = audioAnswerList.getOrNull(index),
                        correct = correctAnswer.contains(index + 1),
                        lessonId = lessonId
                    )
                }
                // Shuffling happens once, when the list is stored, and the items observer receives
                // that shuffled order.
                items.value = arrayList2.shuffled()
                return
            }
        }
    }

    override fun setupObservers() {
        val items = getViewModel().items
        val viewLifecycleOwner = getViewLifecycleOwner()
        // Each observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed, and one added while items already holds a list receives that list once the
        // view is started.
        items.observe(viewLifecycleOwner, FunctionObserver(OptionListObserver(this, 0), 1))
        val index = getViewModel().index
        val viewLifecycleOwner2 = getViewLifecycleOwner()
        index.observe(viewLifecycleOwner2, FunctionObserver(OptionListObserver(this, 1), 1))
        val selection = getViewModel().selection
        val viewLifecycleOwner3 = getViewLifecycleOwner()
        selection.observe(viewLifecycleOwner3, FunctionObserver(OptionListObserver(this, 2), 1))
    }

    override fun setupListeners() {
        val lessonQuestionCheckButton = binding.checkButton
        // The plain check and the AI check get separate callbacks, told apart by index 0 and 1.
        lessonQuestionCheckButton.onCheckClick = ReviewAnswerAction(this, 0)
        lessonQuestionCheckButton.onAiCheckClick = ReviewAnswerAction(this, 1)
    }

    override fun onAiModeChanged(isAiView: Boolean) {
        var questionAnswered: QuestionAnswered? = null
        if (isAiView) {
            // Takes the first stored answer whose questionId matches this question; if none
            // matches, questionAnswered stays null.
            val list: Collection<QuestionAnswered>? = lessonViewModel.answeredQuestions.values
            if (list != null) {
                questionAnswered = list.firstOrNull { it.questionId == question?.questionId }
            }
            // Only SentenceCardView children receive the answer; other child views are skipped.
            val viewGroup: ViewGroup = binding.layoutAnswers
            for (childAt in viewGroup) {
                if (childAt is SentenceCardView) {
                    childAt.setAnswer(true, questionAnswered)
                }
            }
            // The result state is true only when a stored answer exists and it was correct.
            binding.checkButton.setResultState(questionAnswered != null && questionAnswered.correct)
            return
        }
        // Leaving AI view clears every card's answer but leaves the check button's result state as
        // it was.
        val viewGroup2: ViewGroup = binding.layoutAnswers
        for (childAt2 in viewGroup2) {
            if (childAt2 is SentenceCardView) {
                childAt2.setAnswer(false, null)
            }
        }
    }

    override fun onAnswerResult(answer: QuestionAnswered) {
        // Shows the review badge, then writes the user's answer into selection; LiveData delivers
        // it to the selection observer while the view is active, and the assignment must run on
        // the main thread.
        BaseDecoderUtils.setVisible(binding.reviewBadge)
        val selection = getViewModel().selection
        selection.value = answer?.userAnswered
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        val textTitle = binding.textTitle
        // Title visibility follows titleQuestion, the same textSizeSpace scales both the title and
        // the meaning, and each card receives the whole display state.
        BaseDecoderUtils.setVisibleOrGone(textTitle, displayState.titleQuestion)
        val textSizeSpace: Int = displayState.textSizeSpace
        val textTitle2 = binding.textTitle
        AppUtils.animateTextScale(textTitle2, textSizeSpace)
        val textMeaning = binding.textMeaning
        AppUtils.animateTextScale(textMeaning, textSizeSpace)
        val layoutAnswers: FlowLayout = binding.layoutAnswers
        for (next: View in layoutAnswers) {
            if (next is SentenceCardView) {
                next.setDisplayState(displayState)
            }
        }
    }
}
