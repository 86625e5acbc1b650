package app.lesson.question2

import app.model2.QuestionAnswered
import app.adapter.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.c_2
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ChoiceBinding
import extensions.setVisible
import extensions.setVisibleOrGone
import kotlinx.coroutines.Job
import app.model2.SettingDisplay
import com.belmevex.heyjapan.new_jlpt.model.Question
import model.SentenceItem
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

        binding.sentenceView.setSentence(question.sentence ?: "", question.sentenceReading ?: "", question.sentenceWords, true) { phrase ->
            questionListener?.onPhraseClicked(phrase.surface)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ItemAdapter { position ->
            viewModel.selectedPosition.setValue(position)
        }
        binding.recyclerView.adapter = adapter

        val currentLessonId = lessonId ?: ""
        if (viewModel.items.value.isNullOrEmpty()) {
            val items = question.toAudioChoiceItems(currentLessonId).toMutableList()
            viewModel.items.setValue(items)
        }
    }

    private fun Question.toAudioChoiceItems(lessonId: String): List<SentenceItem> {
        val answers = this.answers ?: emptyList()                      // List<String>
        val answerIds = this.answerIds ?: emptyList()
        val kanjis = this.kanjis ?: emptyList()
        val readings = this.readings ?: emptyList()
        val meanings = this.meanings ?: emptyList()
        val audioUrls = this.audioUrls ?: emptyList()

        val isReviewedIps = answerIds.mapNotNull { id ->
            id.safeToInt()
        }.toSet()

        return answers.mapIndexed { index, surface ->
            SentenceItem(
                id = index + 1,
                surface = surface,
                kanji = kanjis.getOrNull(index),
                reading = readings.getOrNull(index),
                meaning = meanings.getOrNull(index),
                audio = audioUrls.getOrNull(index),
                lessonId = lessonId,
                isReviewed = (index + 1) in isReviewedIps
            )
        }
    }

    private fun String.safeToInt(): Int? = toIntOrNull()

    override fun onDestroyView() {
        job?.cancel()
        job = null
        binding.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun setupObservers() {
        viewModel.items.observe(viewLifecycleOwner) { adapter?.submitList(it); refreshAnswers() }
        viewModel.selectedPosition.observe(viewLifecycleOwner) { refreshAnswers() }
        viewModel.answerResult.observe(viewLifecycleOwner) { refreshAnswers() }
    }

    override fun onAiModeChanged(isAiMode: Boolean) {
        if (isAiMode) {
            val result = viewModelData.answerResults.value?.find {
                it.questionId == question?.questionId
            }

            binding.checkButton.setResultState(result?.correct ?: false)
        }

        refreshAnswers()
    }

    override fun setupListeners() {
        binding.slowSpeakerButton.setOnClick { playAudio(0.7f) }

        binding.checkButton.apply {
            onCheckClick = { viewModelData.checkAnswer() }
            onContinueClick = { viewModelData.nextQuestion() }
        }
    }

    fun refreshAnswers() {
        val resolvedCorrectIds = c_2.B(viewModel.answerResult.value, viewModel.items.value)

        var droppedAt = viewModel.selectedPosition.value ?: -1
        if (droppedAt in resolvedCorrectIds) droppedAt = -1
        val hasPlayedSound = viewModelData.isResultShown.value ?: false
        val effectiveAnswer = if (hasPlayedSound) {
            viewModelData.answerResults.value?.find {
                it.questionId == question?.questionId
            }
        } else null

        if (!hasPlayedSound) {
            if (droppedAt >= 0)
                binding.checkButton.setActive()
            else binding.checkButton.setInactive()
        }

        adapter?.apply {
            val freshState = AnswerRenderState(viewModelData.display.state.value, droppedAt, hasPlayedSound, effectiveAnswer, resolvedCorrectIds, selectedIndex)
            if (renderState != freshState) {
                renderState = freshState
                notifyDataSetChanged()
            }
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.textTitle.animateTextScale(displayState.textSizeSpace)
        binding.sentenceView.displayState = displayState
        refreshAnswers()
    }

    override fun onSpeakingStopped() {
        playAtNormalSpeed()
    }

    override fun onQuestionShown() {
        playAudio(1f)
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        binding.reviewBadge.setVisible()
        viewModel.answerResult.setValue(result.userAnswered)
    }
}
