/*
 * Shows a listening question as a list of answer choices and checks the one the user picks.
 * initViews builds the choices once from the question's parallel answer lists into
 * ChoiceViewModel. Observers on the choices, the picked index and the answered ids then feed the
 * adapter and call refreshSelection. refreshSelection turns that state plus the lesson's
 * show-answer flag into the check button's state and one render state for the adapter. checkAnswer
 * either reports the answer to the host or, for a wrong pick in review-mistake mode, records the
 * pick and lets the user try again.
 */
package app.lesson.question2

import app.model2.QuestionAnswered
import app.lesson.question.BaseQuestionFragment


import app.lesson.sync2.DismissKeyListener
import app.adapter.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.UiHelpers
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AudioBinding
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import kotlinx.coroutines.Job
import app.model2.SettingDisplay
import app.model2.LessonDetailQuestion as Question
import app.model2.AnswerItem as SentenceItem
import app.lesson.ui.AnswerRenderState as AudioRenderState
import util.AppUtils.animateTextScale
import app.lesson.ChoiceViewModel

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonAudioFragment : Hilt_LessonAudioFragment<AudioBinding>() {

    /**
     * Scoped to this fragment, so the choices and the selection outlive a recreated view;
     * initViews rebuilds the choices only while the list is null or empty.
     */
    val viewModel: ChoiceViewModel by viewModels()
    var adapter: ItemAdapter? = null
    var job: Job? = null
    var selectedIndex: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AudioBinding {
        return AudioBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Without a question nothing is set up, not even the hint button.
        val question = question ?: return

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A tapped row only stores its position; the selectedIndex observer then calls
        // refreshSelection, which does the redrawing.
        adapter = ItemAdapter { position ->
            viewModel.selectedIndex.setValue(position)
        }
        binding.recyclerView.adapter = adapter

        // A missing lesson id becomes an empty string in every item.
        val currentLessonId = lessonId ?: ""
        if (viewModel.choices.value.isNullOrEmpty()) {
            val items = question.toAudioChoiceItems(currentLessonId).toMutableList()
            viewModel.choices.setValue(items)
        }

        // The hint button shows only in review mode while the answer is not shown, and a null
        // show-answer value counts as not shown. In that case the review helper is marked shown
        // and the method returns before the button would be hidden.
        if (lessonViewModel.isReviewMode.value == true) {
            if (lessonViewModel.showAnswerLiveData.value?.not() ?: true) {
                binding.hintButton.setVisible()
                lessonViewModel.markReviewHelperShown()
                return
            }
        }
        binding.hintButton.setGone()
    }

    /**
     * Turns the question's parallel lists into one item per entry of answerList, with one-based
     * ids. correctAnswer holds ids as strings, and entries that aren't integers are dropped.
     * Shorter side lists give null fields. For answerList [a, b, c] and correctAnswer ["2", "x"],
     * the items get ids 1, 2 and 3, and only id 2 is correct.
     */
    private fun Question.toAudioChoiceItems(lessonId: String): List<SentenceItem> {
        val answers = this.answerList ?: emptyList()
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

    /**
     * Plays the first choice marked correct at the given speed, and only when canPlayAudio allows
     * it; with no correct choice, or no URL on it, nothing plays.
     */
    fun playAudio(speed: Float) {
        if (canPlayAudio) {
            val correctAudio = viewModel.choices.value.orEmpty().firstOrNull { it.correct }?.audioUrl
            if (correctAudio != null) {
                questionListener?.playAudio(correctAudio, speed)
            }
        }
    }

    fun playAtNormalSpeed() = playAudio(1f)

    private fun String.safeToInt(): Int? = toIntOrNull()

    override fun setupObservers() {
        // The list is submitted before the refresh, so the adapter already holds the new rows when
        // the state is applied.
        viewModel.choices.observe(viewLifecycleOwner) { adapter?.submitList(it); refreshSelection() }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { refreshSelection() }
        viewModel.selectedChoice.observe(viewLifecycleOwner) { refreshSelection() }
    }

    override fun setupListeners() {
        binding.slowSpeakerButton.setOnClick { playAudio(0.7f) }

        binding.speakerButton.setOnClick { playAudio(1f) }

        binding.checkButton.apply {
            onCheckClick = { checkAnswer() }
            onContinueClick = { moveToNextQuestion() }
        }

        binding.hintButton.setOnClick { playAudio(1f) }
    }

    /** The check button: the selected choice is answered, as LessonQuestionFragment10's checkResult does. */
    fun checkAnswer() {
        val q = question ?: return
        // -1 stands for no pick.
        val selectedId = viewModel.selectedIndex.value ?: -1
        // Nothing happens with no pick, or when the pick is among the ids UiHelpers.wrongAnswerIds
        // returns for the answered ids and choices; refreshSelection drops a selection from that
        // same set.
        if (selectedId < 0 || selectedId in UiHelpers.wrongAnswerIds(viewModel.selectedChoice.value, viewModel.choices.value)) return
        val option = viewModel.choices.value.orEmpty().firstOrNull { it.answerId == selectedId }
        val isCorrect = option != null && option.correct
        val answered = QuestionAnswered(q.questionId, q.kind, listOf(selectedId.toString()), isCorrect)
        // Outside review-mistake mode every answer, right or wrong, goes to the host; in that mode
        // only a correct one does. The explanation's fields go with it, plus the choice's audio
        // or, failing that, the question audio.
        if (!q.reviewMistakeMode || isCorrect) {
            val explain = q.explain
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, option?.audioUrl ?: q.audioQuestion, answered)
            return
        }
        // A wrong pick in review-mistake mode: its id joins selectedChoice without duplicates
        // (["1"] plus 3 gives ["1", "3"]). The pick is cleared to -1 and the button reset, so the
        // user picks again.
        questionListener?.onReviewStarted()
        viewModel.selectedChoice.value = (viewModel.selectedChoice.value.orEmpty() + selectedId.toString()).distinct()
        viewModel.selectedIndex.value = -1
        binding.checkButton.resetState()
    }

    fun refreshSelection() {
        val resolvedCorrectIds = UiHelpers.wrongAnswerIds(viewModel.selectedChoice.value, viewModel.choices.value)

        // droppedAt is the pick to highlight, or -1 for none; a pick inside the returned id set is
        // not shown as selected.
        var droppedAt = viewModel.selectedIndex.value ?: -1
        if (droppedAt in resolvedCorrectIds) droppedAt = -1
        val hasPlayedSound = lessonViewModel.showAnswerLiveData.value ?: false
        // While the answer is shown, the recorded answer for this question, if any, goes into the
        // render state.
        val effectiveAnswer = if (hasPlayedSound) {
            lessonViewModel.answeredQuestions.values.find {
                it.questionId == question?.questionId
            }
        } else null

        // The button follows the pick only while the answer is hidden; once the answer is shown,
        // the result state that onAiModeChanged sets stays.
        if (!hasPlayedSound) {
            if (droppedAt >= 0)
                binding.checkButton.setActive()
            else binding.checkButton.setInactive()
        }

        adapter?.apply {
            val freshState = AudioRenderState(lessonViewModel.settingDisplay.value, droppedAt, hasPlayedSound, effectiveAnswer, resolvedCorrectIds, selectedIndex)
            // A full redraw happens only when the state differs, so the repeated refreshes from
            // the three observers stay cheap.
            if (state != freshState) {
                state = freshState
                notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // The job is cancelled and the adapter detached and released before super.onDestroyView,
        // while binding is still used here.
        job?.cancel()
        job = null
        binding.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Applies title visibility and text size, then refreshes, because the render state carries the
     * display setting.
     */
    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.textTitle.animateTextScale(displayState.textSizeSpace)
        refreshSelection()
    }

    /**
     * When speaking stops, the correct choice is replayed at normal speed.
     */
    override fun onSpeakingStopped() {
        playAtNormalSpeed()
    }

    override fun onQuestionShown() {
        playAudio(1f)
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

        refreshSelection()
    }

    /**
     * Shows the review badge and restores the user's answered ids; the selectedChoice observer
     * turns this into a refresh.
     */
    override fun onAnswerResult(result: QuestionAnswered) {
        binding.reviewBadge.setVisible()
        viewModel.selectedChoice.setValue(result.userAnswered)
    }
}
