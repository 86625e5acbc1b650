package app.lesson.question2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.iterator
import androidx.fragment.app.viewModels
import app.common.BaseDecoderUtils
import app.lesson.PagerStatusViewModel
import app.lesson.question.BaseQuestionFragment
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.quiz.ui2.SentenceCardView
import app.quiz.ui2.SentenceClickAction
import app.ui.binding.FlowLayoutBinding
import app.ui4.AppHelpers
import app.util9.SharedUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import melvero.LessonFiles
import util.AppUtils

/**
 * DIALOG_LISTEN page: the user listens to the question audio and picks one answer card. Answer
 * ids are 1-based positions in answerList, and correctAnswer holds the 1-based ids of the correct
 * ones. The answer is reported as the selected id, as text.
 */
@AndroidEntryPoint(BaseQuestionFragment::class)
class QuestionFragment2 : Hilt_QuestionFragment2<FlowLayoutBinding>() {

    @Inject
    @JvmField
    var lessonFiles: LessonFiles? = null

    /** items: the answer cards; index: the selected answer id (-1 = none); selection: ids already tried. */
    val viewModel13: PagerStatusViewModel by viewModels()

    val listener get() = questionListener

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FlowLayoutBinding =
        FlowLayoutBinding.inflate(inflater, parent, false)

    fun getSelectedIndex(): Int = viewModel13.index.value ?: -1

    /** This question's recorded answer, or null when none is recorded. */
    fun findOption(questionId: String): QuestionAnswered? =
        lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == questionId }

    override fun initViews() {
        val q = question ?: return
        // Built once per ViewModel, so a recreated view keeps the first shuffled order.
        if (!viewModel13.items.value.isNullOrEmpty()) return
        val kana = q.kanaAnswerList.orEmpty()
        val romaji = q.romajiAnswerList.orEmpty()
        val mean = q.meanAnswerList.orEmpty()
        val images = q.imageAnswerList.orEmpty()
        val audios = q.audioAnswerList.orEmpty()
        val correct = q.correctAnswer?.mapNotNull { it.toIntOrNull() }.orEmpty()
        val lessonId = lessonId.orEmpty()
        viewModel13.items.value = q.answerList.orEmpty().mapIndexed { index, text ->
            AnswerItem(
                index + 1,
                text,
                kana.getOrNull(index),
                romaji.getOrNull(index),
                mean = mean.getOrNull(index),
                imageUrl = images.getOrNull(index),
                audioUrl = audios.getOrNull(index),
                correct = correct.contains(index + 1),
                lessonId = lessonId,
            )
        }.shuffled()
    }

    override fun setupListeners() {
        binding.soundQuestion.setOnClickListener { playQuestion(1.0f) }
        binding.soundSlower.setOnClickListener { playQuestion(0.5f) }
        binding.checkButton.onCheckClick = { submitAnswer() }
        binding.checkButton.onAiCheckClick = { reportChecked() }
    }

    override fun setupObservers() {
        viewModel13.items.observe(viewLifecycleOwner) { showOptions(it) }
        viewModel13.index.observe(viewLifecycleOwner) { selected ->
            // In AI mode the cards show the recorded answer, so the selection is left alone.
            if (lessonViewModel.handwriteModeLiveData.value == true) return@observe
            val id = selected ?: -1
            for (child in binding.layoutAnswers) {
                if (child is SentenceCardView) child.setSelectedState(id)
            }
            if (id >= 0) binding.checkButton.setActive() else binding.checkButton.setInactive()
        }
        viewModel13.selection.observe(viewLifecycleOwner) { tried ->
            val triedIds = tried.orEmpty().mapNotNull { it?.toString()?.toIntOrNull() }
            for (child in binding.layoutAnswers) {
                if (child is SentenceCardView) child.setDisabledState(triedIds.contains(child.data.answerId))
            }
        }
    }

    private fun showOptions(items: List<AnswerItem>?) {
        val layout = binding.layoutAnswers
        layout.removeAllViews()
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        layout.sameLineHeight = true
        for (answer in items.orEmpty()) {
            val card = SentenceCardView(requireContext())
            card.data = answer
            lessonFiles?.let { files ->
                SharedUtils.loadLessonImage(
                    card.binding.rootLayout as ImageButton,
                    files,
                    answer.lessonId.orEmpty(),
                    answer.imageUrl.orEmpty()
                )
            }
            (card.binding.titleView as JapaneseSentenceView).setSentence(
                answer.text.orEmpty(),
                answer.kana.orEmpty(),
                answer.romaji
            )
            val onSelect: (Any?) -> Any? = { id -> viewModel13.index.value = id as Int? }
            (card.binding.actionView as ConstraintButton).applyStyle(SentenceClickAction(card, onSelect, answer, 1))
            layout.addView(card)
        }
    }

    private fun playQuestion(speed: Float) {
        val audio = question?.audioQuestion?.takeIf { it.isNotBlank() } ?: return
        questionListener?.playAudio(audio, speed)
    }

    /** The audio of the first correct answer, played with the explanation. */
    private fun correctAudio(): String? =
        viewModel13.items.value.orEmpty().firstOrNull { it.correct }?.audioUrl ?: question?.audioQuestion

    /**
     * A wrong answer in review-mistake mode is not submitted: the host hears that the review
     * started, the card shakes, is marked as tried and the selection is cleared.
     */
    fun submitAnswer() {
        val q = question ?: return
        val selected = getSelectedIndex()
        if (selected < 0) return
        val option = viewModel13.items.value.orEmpty().firstOrNull { it.answerId == selected }
        val isCorrect = option != null && option.correct
        val answered = QuestionAnswered(q.questionId, q.kind, listOf(selected.toString()), isCorrect)
        if (!q.reviewMistakeMode || isCorrect) {
            val explain = q.explain
            listener?.onAnswerSubmitted(q.questionId, isCorrect, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, correctAudio(), answered)
            return
        }
        listener?.onReviewStarted()
        for (child in binding.layoutAnswers) {
            if (child is SentenceCardView && child.selected) AppHelpers.shakeView(child)
        }
        viewModel13.selection.value = (viewModel13.selection.value.orEmpty() + selected.toString()).distinct()
        viewModel13.index.value = -1
        binding.checkButton.resetState()
    }

    /** Reports the recorded result of this question, for the next button in AI mode. */
    fun reportChecked() {
        val q = question ?: return
        val answered = q.questionId?.let { findOption(it) }
        val explain = q.explain
        listener?.onAnswerChecked(q.questionId, answered != null && answered.correct, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, correctAudio())
    }

    override fun onQuestionShown() {
        reportSpeakingProgress(1f)
    }

    override fun onAiModeChanged(aiMode: Boolean) {
        val answered = if (aiMode) question?.questionId?.let { findOption(it) } else null
        for (child in binding.layoutAnswers) {
            if (child is SentenceCardView) child.setAnswer(aiMode, answered)
        }
        if (aiMode) binding.checkButton.setResultState(answered != null && answered.correct)
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        BaseDecoderUtils.setVisible(binding.reviewBadge)
        viewModel13.selection.value = result.userAnswered
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        BaseDecoderUtils.setVisibleOrGone(binding.textTitle, displayState.titleQuestion)
        AppUtils.animateTextScale(binding.textTitle, displayState.textSizeSpace)
        for (child in binding.layoutAnswers) {
            if (child is SentenceCardView) child.setDisplayState(displayState)
        }
    }
}
