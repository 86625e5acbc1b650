/*
 * Shows a multiple-choice question: the question sentence with tappable phrases above a list of
 * answer choices. initViews builds the choices once into PagerViewModel. Observers on items, index
 * and selection call refreshAnswers, which turns that state and the lesson's show-answer flag into
 * the check button's state and a render state for the adapter. Row clicks go through
 * LessonQuestionActionHandler and the check and continue buttons through AnswerSubmitAction2, each
 * with a numeric id. retryAnswer handles a wrong pick in review-mistake mode.
 */
package app.lesson.question2

import app.model2.QuestionAnswered
import app.adapter.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.UiHelpers
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ChoiceBinding
import extensions.setVisible
import extensions.setVisibleOrGone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.model2.SettingDisplay
import app.model2.LessonDetailQuestion as Question
import app.model2.AnswerItem as SentenceItem
import app.lesson.ui.AnswerRenderState
import util.AppUtils.animateTextScale
import app.lesson.PagerViewModel

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonChoiceFragment : Hilt_LessonChoiceFragment<ChoiceBinding>() {

    val viewModel: PagerViewModel by viewModels()
    var adapter: ItemAdapter? = null
    var job: Job? = null
    var selectedIndex: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChoiceBinding {
        return ChoiceBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val question = question ?: return

        // Tapping a phrase passes its surface text to the host; missing question text and kana
        // become empty strings.
        binding.sentenceView.setSentence(question.textQuestion ?: "", question.kanaQuestion ?: "", question.romajiQuestion, true) { phrase ->
            questionListener?.onPhraseClicked(phrase.surface)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Row events go through a LessonQuestionActionHandler with id 4 rather than through a
        // lambda.
        adapter = ItemAdapter(LessonQuestionActionHandler(this, 4))
        binding.recyclerView.adapter = adapter

        val currentLessonId = lessonId ?: ""
        // Rebuilt only while empty, so choices kept by the view model survive a recreated view.
        if (viewModel.items.value.isNullOrEmpty()) {
            val items = question.toAudioChoiceItems(currentLessonId).toMutableList()
            viewModel.items.setValue(items)
        }
    }

    /**
     * One item per answer with one-based ids; an item is correct when its id parses from
     * correctAnswer. For example, correctAnswer ["1", "3"] over four answers marks ids 1 and 3,
     * and side lists shorter than answerList leave null fields.
     */
    private fun Question.toAudioChoiceItems(lessonId: String): List<SentenceItem> {
        val answers = this.answerList ?: emptyList()                      // List<String>
        val answerIds = this.correctAnswer ?: emptyList()
        val kanjis = this.kanaAnswerList ?: emptyList()
        val readings = this.romajiAnswerList ?: emptyList()
        val meanings = this.meanAnswerList ?: emptyList()
        val audioUrls = this.audioAnswerList ?: emptyList()

        val isReviewedIps = answerIds.mapNotNull { id ->
            id.safeToInt()
        }.toSet()

        return answers.mapIndexed { index, surface ->
            SentenceItem(
                answerId = index + 1,
                text = surface,
                kana = kanjis.getOrNull(index),
                romaji = readings.getOrNull(index),
                mean = meanings.getOrNull(index),
                audioUrl = audioUrls.getOrNull(index),
                lessonId = lessonId,
                correct = (index + 1) in isReviewedIps
            )
        }
    }

    private fun String.safeToInt(): Int? = toIntOrNull()

    override fun onDestroyView() {
        // The job is cancelled and the adapter released before super.onDestroyView, while binding
        // is still used here.
        job?.cancel()
        job = null
        binding.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun setupObservers() {
        // Each change redraws; the item list is submitted first, so the adapter holds it when the
        // new state is applied.
        viewModel.items.observe(viewLifecycleOwner) { adapter?.submitList(it); refreshAnswers() }
        viewModel.index.observe(viewLifecycleOwner) { refreshAnswers() }
        viewModel.selection.observe(viewLifecycleOwner) { refreshAnswers() }
    }

    override fun onAiModeChanged(isAiMode: Boolean) {
        // In AI mode the check button shows the stored result for this question, or wrong when
        // none is stored.
        if (isAiMode) {
            val result = lessonViewModel.answeredQuestions.values.find {
                it.questionId == question?.questionId
            }

            binding.checkButton.setResultState(result?.correct ?: false)
        }

        refreshAnswers()
    }

    override fun setupListeners() {
        binding.slowSpeakerButton.setOnClick { playAudio(0.7f) }

        binding.checkButton.apply {
            // Each click builds a new AnswerSubmitAction2 and runs it, with id 0 for check and 1
            // for continue.
            onCheckClick = { AnswerSubmitAction2(this@LessonChoiceFragment, 0)() }
            onContinueClick = { AnswerSubmitAction2(this@LessonChoiceFragment, 1)() }
        }
    }

    /** Question audio first, else the correct choice's audio (as LessonQuestionFragment10); the host plays it. */
    fun playAudio(speed: Float) {
        // Blank URLs count as missing. With a blank question audio and a correct choice whose URL
        // is "a.mp3", that choice plays; with neither, nothing plays.
        val url = question?.audioQuestion?.takeIf { it.isNotBlank() }
            ?: viewModel.items.value?.firstOrNull { it.correct }?.audioUrl?.takeIf { it.isNotBlank() }
            ?: return
        questionListener?.playAudio(url, speed)
    }

    fun playAtNormalSpeed() = playAudio(1f)

    fun refreshAnswers() {
        // A pick in the id set UiHelpers.wrongAnswerIds returns is dropped to -1, so it neither
        // shows as selected nor activates the button.
        val resolvedCorrectIds = UiHelpers.wrongAnswerIds(viewModel.selection.value, viewModel.items.value)

        var droppedAt = viewModel.index.value ?: -1
        if (droppedAt in resolvedCorrectIds) droppedAt = -1
        val hasPlayedSound = lessonViewModel.showAnswerLiveData.value ?: false
        val effectiveAnswer = if (hasPlayedSound) {
            lessonViewModel.answeredQuestions.values.find {
                it.questionId == question?.questionId
            }
        } else null

        // The button follows the pick only while the answer is hidden; after that, its result
        // state stays.
        if (!hasPlayedSound) {
            if (droppedAt >= 0)
                binding.checkButton.setActive()
            else binding.checkButton.setInactive()
        }

        adapter?.apply {
            val freshState = AnswerRenderState(lessonViewModel.settingDisplay.value, droppedAt, hasPlayedSound, effectiveAnswer, resolvedCorrectIds, selectedIndex)
            // Redraw only on a changed state, so repeated refreshes from the observers stay cheap.
            if (state != freshState) {
                state = freshState
                notifyDataSetChanged()
            }
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.textTitle.animateTextScale(displayState.textSizeSpace)
        // The sentence view gets the display setting too, then the list refreshes, because its
        // render state carries the setting.
        binding.sentenceView.displayState = displayState
        refreshAnswers()
    }

    /**
     * When speaking stops, the audio is replayed at normal speed.
     */
    override fun onSpeakingStopped() {
        playAtNormalSpeed()
    }

    override fun onQuestionShown() {
        playAudio(1f)
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        // The restored answered ids trigger a refresh through the selection observer.
        binding.reviewBadge.setVisible()
        viewModel.selection.setValue(result.userAnswered)
    }

    /**
     * A wrong pick in review-mistake mode (AnswerSubmitAction2, LessonSuspendTask kind 10): it stays
     * shown for a moment, then joins the answered ids in selection, which disables it, and the
     * temporary selection is cleared (as LessonQuestionFragment5.retryAnswer).
     */
    suspend fun retryAnswer(answerId: Int) {
        // The wrong pick stays visible for half a second; because this suspends, the calling
        // scope's cancellation can stop the update before it happens.
        delay(500)
        // Cleared before selection changes, so the refresh that the selection observer runs
        // already sees no temporary pick.
        selectedIndex = null
        viewModel.selection.value = viewModel.selection.value.orEmpty() + answerId.toString()
        refreshAnswers()
    }
}
