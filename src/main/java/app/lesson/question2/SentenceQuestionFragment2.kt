/*
 * Shows a Japanese sentence question with a list of choices and tracks the learner's pick.
 * initViews sets the sentence view, then builds answer items from the question's parallel lists,
 * shuffles them once and stores them in PagerStateViewModel so recreation keeps the order. Changes
 * to items, the selected index or the user answer each call renderAnswers. renderAnswers merges
 * them with handwrite mode and this question's answered record into an AnswerRenderState for the
 * adapter. Check-button clicks go through answer or answerAI to QuizStateAction2. createBinding
 * inflates the layout by hand and throws naming the first missing view.
 */
package app.lesson.question2


import com.belmevex.heyjapan.R
import extensions.setVisible
import extensions.setVisibleOrGone
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import app.adapter.ItemAdapter
import kotlinx.coroutines.Job
import app.lesson.PagerStateViewModel
import app.lesson.ui.AnswerRenderState
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.RecordState
import app.model2.SettingDisplay
import app.ui.binding.FragmentQuizBinding2
import util.AppUtils

@AndroidEntryPoint(BaseQuestionFragment::class)
class SentenceQuestionFragment2 : Hilt_SentenceQuestionFragment2<FragmentQuizBinding2>() {

    /**
     * Fragment-scoped through viewModels(), so items, index and selection survive view recreation;
     * initViews uses this to avoid rebuilding the list.
     */
    val viewModel: PagerStateViewModel by viewModels()

    /**
     * Set in initViews and cleared in onDestroyView; renderAnswers stops after the button update
     * while it is null.
     */
    var adapter: ItemAdapter? = null

    /**
     * Cancelled and cleared by answerAI when removing first and again in onDestroyView.
     */
    var pendingJob: Job? = null
    /**
     * Sent with each render as the temporary incorrect answer id; null marks no answer.
     */
    var pendingIndex: Int? = null

    /** Held while the page reports it is done, so that step does not interleave with others on the same lock. */
    val lockSpeaking = Any()

    /** Checks the selected answer ([QuizStateAction2] kind 0 reads the selection itself; the ids are the ones it is checked against). */
    fun answer(answerId: Int, correctIds: List<Int>) {
        QuizStateAction2(this, 0).invoke()
    }

    /** Reports the stored result ([QuizStateAction2] kind 1); [removeFirst] first clears a wrong pick still marked. */
    fun answerAI(removeFirst: Boolean) {
        // Clearing first means later renders stop passing the temporary incorrect id.
        if (removeFirst) {
            pendingJob?.cancel()
            pendingJob = null
            pendingIndex = null
        }
        QuizStateAction2(this, 1).invoke()
    }
    /**
     * Construit les items à partir de la question courante et alimente le ViewModel.
     */
    override fun initViews() {
        // No question means no sentence, no adapter and no items.
        val q = question ?: return

        // Text and kana default to empty strings, while romaji is passed as given; the callback
        // ignores its argument.
        binding.japaneseSentenceView.setSentence(
            q.textQuestion.orEmpty(),
            q.kanaQuestion.orEmpty(),
            q.romajiQuestion,
            lst = true
        ) { _ ->
        }

        binding.rv.layoutManager = LinearLayoutManager(requireContext())

        // Built on every view creation, ahead of the early return, so a recreated view is never
        // left without an adapter.
        adapter = ItemAdapter(
            onOptionSelected = { value ->
                if (lessonViewModel.handwriteModeLiveData.value == true) return@ItemAdapter

                if (viewModel.index.value == value) {
                    viewModel.index.value = null
                } else {
                    viewModel.index.value = value
                }
            }
        ).also {
            binding.rv.adapter = it
        }

        // Liste déjà construite : on la garde telle quelle
        if (!viewModel.items.value.isNullOrEmpty()) {
            // The items observer hands the kept list to the new adapter, so the order seen before
            // recreation is kept.
            return
        }

        // Sinon (première ouverture), on la construit
        val lessonId = this.lessonId.orEmpty()

        // Positions line up across the lists; a list shorter than answerList yields null for its
        // missing entries.
        val rawAnswerList: List<String> = q.answerList ?: emptyList()
        val kanaList = q.kanaAnswerList ?: emptyList()
        val romajiList = q.romajiAnswerList ?: emptyList()
        val imageList = q.imageAnswerList ?: emptyList()
        val audioList = q.audioAnswerList ?: emptyList()
        // Entries that are null or not integers are skipped, e.g. ["1", "a", "3"] gives [1, 3].
        val correctIds: List<Int> =
            q.correctAnswer?.mapNotNull { it?.toIntOrNull() } ?: emptyList()

        // Ids are assigned from the unshuffled position starting at 1, so correctness survives the
        // shuffle: with four answers and correctIds [1, 3], the first and third are marked
        // correct.
        val allItems = rawAnswerList.mapIndexed { index, answer ->
            val answerId = index + 1
            AnswerItem(
                answerId = answerId,
                text = answer,
                kana = kanaList.getOrNull(index),
                romaji = romajiList.getOrNull(index),
                imageUrl = imageList.getOrNull(index),
                audioUrl = audioList.getOrNull(index),
                correct = answerId in correctIds,
                lessonId = lessonId
            )
        }

        // This is the only shuffle; saving it in the view model keeps the order fixed afterwards.
        val shuffledOnce = (allItems).shuffled()

        // on mémorise cet ordre dans le VM
        viewModel.items.value = shuffledOnce
    }

    override fun setupObservers() {
        viewModel.apply {
            // Submitting before rendering lets the new state apply to the current items.
            items.observe(viewLifecycleOwner) {
                adapter?.submitList(it)
                renderAnswers()
            }

            index.observe(viewLifecycleOwner) {
                renderAnswers()
            }

            selection.observe(viewLifecycleOwner) {
                renderAnswers()
            }
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        // Only the title is scaled here; the sentence view takes the whole display state.
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        val factor = displayState.textSizeSpace
        AppUtils.animateTextScale(binding.textTitle, factor)
        binding.japaneseSentenceView.displayState = displayState
        // Re-rendered so the adapter receives the changed display settings.
        renderAnswers()

    }

    /**
     * Recomputes the full render state from the view model and lesson state; any observer can call
     * it.
     */
    fun renderAnswers() {
        val selection = viewModel.selection.value
        val items = viewModel.items.value

        // These ids become the adapter's disabled answers.
        val selectedAnswers = UiHelpers.wrongAnswerIds(selection, items)

        // -1 stands for no selection; a selected index that is also disabled, e.g. 2 with disabled
        // [2], is reset to -1 and the button turns inactive.
        var selectedIndex = viewModel.index.value ?: -1
        // une réponse déjà écartée ne compte pas comme sélection
        if (selectedIndex in selectedAnswers) {
            selectedIndex = -1
        }

        val aiEnabled = lessonViewModel.handwriteModeLiveData.value ?: false

        // Outside handwrite mode no answered record is used and isShowAnswer is false.
        val answered: QuestionAnswered? = if (aiEnabled) {
            val list = lessonViewModel.answeredQuestions.values

            list?.find {
                it.questionId == question?.questionId
            }
        } else null



        // In handwrite mode the button keeps whatever state onAiModeChanged gave it.
        if (!aiEnabled) {

            if (selectedIndex>=0) {
                binding.btnCheck.setActive()
            } else {
               binding.btnCheck.setInactive()
            }


        }

        val adapter = adapter ?: return

        val newState = AnswerRenderState(
            displayState = lessonViewModel.settingDisplay.value,
            selectedAnswerId = selectedIndex,
            isShowAnswer = aiEnabled,
            questionsAnswered = answered,
            disabledAnswerIds = selectedAnswers,
            temporaryIncorrectAnswerId = pendingIndex

        )

        // The adapter is redrawn only when the new state compares unequal to the current one,
        // avoiding redundant full rebinds.
        if (adapter.state != newState) {
            adapter.state = newState

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * missingId is set before each lookup, so the thrown message names the first view in order
     * that is absent.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuizBinding2 {
        val view = inflater.inflate(R.layout.fragment_sentence_question, container, false)
        var missingId = R.id.btn_check
        val btnCheck = ViewBindings.findChildViewById(view, R.id.btn_check) as LessonQuestionCheckButton?
        if (btnCheck != null) {
            missingId = R.id.iv_previous
            val ivPrevious = ViewBindings.findChildViewById(view, R.id.iv_previous) as ImageButton?
            if (ivPrevious != null) {
                missingId = 2131363239
                // The views checked here only have to exist; they are not kept in the binding.
                if ((ViewBindings.findChildViewById(view, 2131363239) as ImageView?) != null) {
                    missingId = 2131363467
                    if ((ViewBindings.findChildViewById(view, 2131363467) as ImageView?) != null) {
                        missingId = 2131364404
                        if ((ViewBindings.findChildViewById(view, 2131364404) as FrameButton?) != null) {
                            missingId = R.id.reviewBadge
                            val reviewBadge = ViewBindings.findChildViewById(view, R.id.reviewBadge) as LessonReviewBadgeView?
                            if (reviewBadge != null) {
                                missingId = 2131365060
                                val rv = ViewBindings.findChildViewById(view, 2131365060) as RecyclerView?
                                if (rv != null) {
                                    missingId = 2131365528
                                    if ((ViewBindings.findChildViewById(view, 2131365528) as TextView?) != null) {
                                        missingId = R.id.text_question
                                        // The text_question id is cast to JapaneseSentenceView, so
                                        // the layout must place that view type under it.
                                        val japaneseSentenceView =
                                            ViewBindings.findChildViewById(view, R.id.text_question) as JapaneseSentenceView?
                                        if (japaneseSentenceView != null) {
                                            missingId = R.id.text_title
                                            val textTitle = ViewBindings.findChildViewById(view, R.id.text_title) as TextView?
                                            if (textTitle != null) {
                                                // The root is cast to LinearLayout, which the layout
                                                // root must be.
                                                return FragmentQuizBinding2(
                                                    view as LinearLayout, btnCheck, ivPrevious, reviewBadge, rv,
                                                    japaneseSentenceView, textTitle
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
        }
        // une vue requise manque dans la mise en page
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cancelling stops the pending job from touching the destroyed view; the adapter is
        // released before super runs.
        pendingJob?.cancel(null)
        pendingJob = null
        binding.rv.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onQuestionShown() {
        notifyQuestionCompleted()
    }

    override fun onSpeakingStopped() {
        reportSpeakingProgress(1f)
    }

    override fun onAnswerResult(answer: QuestionAnswered) {
        binding.reviewBadge.setVisible()
        // Updating selection fires its observer and re-renders with the disabled ids recomputed.
        viewModel.selection.value = answer?.userAnswered
    }

    override fun onAiModeChanged(enabled: Boolean) {
        if (enabled) {
            val answered = lessonViewModel
                .answeredQuestions
                .values
                .find { it.questionId == question?.questionId }

            // A missing record for this question gives the incorrect result state, as null is not
            // true.
            binding.btnCheck.setResultState(answered?.correct == true)
        }

        // Re-rendered in both cases so isShowAnswer and the answered record follow the new mode.
        renderAnswers()
    }

    override fun setupListeners() {
        binding.ivPrevious.setOnClick {
            // Completion is reported under lockSpeaking so it does not interleave with other work
            // on that lock.
            synchronized(lockSpeaking) {
                notifyQuestionCompleted()
            }
        }

        binding.btnCheck.onAiCheckClick = {
            if (isPageActive && lessonViewModel.recordState.value == RecordState.IDLE) {
                if (viewModel.reviewEnabled) {
                    answerAI(removeFirst = true)
                }
            }
        }

        binding.btnCheck.onCheckClick = {
            val selectedIndex = viewModel.index.value ?: -1

            if (selectedIndex >= 0 && viewModel.reviewEnabled) {
                // Parsed exactly as correctIds in initViews.
                val multiOfferId: List<Int> =
                    question?.correctAnswer?.mapNotNull {
                        it?.toIntOrNull()
                    } ?: emptyList()
                answer(selectedIndex, multiOfferId)
            }

        }
    }

}
