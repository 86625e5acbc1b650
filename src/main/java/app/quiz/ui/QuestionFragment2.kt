/*
 * Shows one select-answer exercise, either kana to romaji or romaji to kana, and marks the options
 * once an answer exists. bindQuestion turns the lesson page at this fragment's position into a UI
 * model. It hands that model's options and correct id to ItemListViewModel and sets the texts,
 * styles, theme and audio button for the mode. The observer from observeViewModel then renders
 * each state of that view model. The question field is the state the callbacks share: the audio
 * listener, auto-play and highlighting read it, and onDestroyView clears it along with the option
 * views.
 */
package app.quiz.ui

import app.base.BaseBindingFragment
import alphabet.lesson.ItemListViewModel
import alphabet.lesson.viewmodel.AlphabetLessonSelectAnswerOptionUiModel
import alphabet.lesson.viewmodel.AlphabetLessonSelectAnswerUiModel
import app.alphabet.lesson.AlphabetLessonPage
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.SelectAnswerPageContent
import app.util6.DataUtils.sdpToPixels
import app.option.ChoiceCellView
import app.util5.AppUtils.resolveThemeAttrData
import app.ui.binding.QuestionBinding2
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import android.support.v4.media.session.rectangle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels

@AndroidEntryPoint(BaseBindingFragment::class)
internal class QuestionFragment2 : Hilt_QuestionFragment2<QuestionBinding2>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        QuestionBinding2.inflate(inflater, container, false)

    /**
     * This fragment-scoped view model holds the option state; bindQuestion fills it and the
     * observer renders it.
     */
    val viewModel: ItemListViewModel by viewModels()
    /**
     * This stays null until bindQuestion finds a supported page, and while it is null highlighting
     * and auto-play do nothing.
     */
    private var question: AlphabetLessonSelectAnswerUiModel? = null
    /**
     * This flag keeps the question audio from replaying on every resume; it is reset with the
     * view, so a rebuilt view plays it once more.
     */
    private var autoPlayed = false
    /**
     * bindQuestion replaces this with the mode's theme, so the primary theme remains only when no
     * supported question is bound.
     */
    var themeRes = R.style.MaterialTheme_MaterialTheme_Primary

    override fun observeViewModel() {
        // Each render state rebuilds or refreshes the option cells (CharacterListCallback 0).
        val render = CharacterListCallback(this, 0)
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
    }

    /**
     * Does nothing unless highlighting is requested, an answer is stored for this position and a
     * question is bound.
     */
    override fun highlightChoices(showHighlight: Boolean) {
        if (!showHighlight) return
        val answer = lessonViewModel().findAnswer(position()) ?: return
        val q = question ?: return
        // The stored selection is a string; a non-numeric value becomes null, so no option counts
        // as the user's pick.
        val selectedId = answer.selectedOptionId?.toIntOrNull()

        requireBinding().checkButton.setResultState(answer.correct)

        // Apply highlighting to options
        val container = requireBinding().optionsLayout

        // Cells are matched to options by index, so optionsLayout must hold them in q.options
        // order, and cells without an option are skipped.
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)

            if (child is ChoiceCellView) {
                val option = q.options.getOrNull(index) ?: continue
                val isOptionCorrect = option.id == q.correctOptionId
                val isUserSelection = option.id == selectedId

                val radius = sdpToPixels(10, child.context)
                val button = child.binding.primaryButton
                val label = child.binding.labelText
                // Every cell stops taking taps once results are shown.
                button.isClickable = false

                // The correct check wins over the selection check. E.g. with options 1, 2 and 3,
                // correct 2 and pick 3: option 2 gets the correct colours, 3 gets secondary, and 1
                // gets the wrong colours and is dimmed.
                when {
                    isOptionCorrect -> {
                        // Highlight correct answer
                        button.background = rectangle(
                            child.context,
                            resolveThemeAttrData(R.attr.colorCorrect, child.context),
                            null,
                            null,
                            null,
                            null,
                            radius
                        )
                        label.setTextColor(resolveThemeAttrData(R.attr.colorOnCorrect, child.context))
                    }
                    isUserSelection -> {
                        // Show user's selection
                        button.background = rectangle(
                            child.context,
                            resolveThemeAttrData(R.attr.colorSecondary, child.context),
                            null,
                            null,
                            null,
                            null,
                            radius
                        )
                        label.setTextColor(resolveThemeAttrData(R.attr.colorOnSecondary, child.context))
                    }
                    else -> {
                        button.background = rectangle(
                            child.context,
                            resolveThemeAttrData(R.attr.colorWrong, child.context),
                            null,
                            null,
                            null,
                            null,
                            radius
                        )
                        label.setTextColor(resolveThemeAttrData(R.attr.colorOnWrong, child.context))
                        // Dim options that are neither correct nor selected
                        child.alpha = 0.5f
                    }
                }
            }
        }
    }

    override fun setupListeners() {
        // In romaji-to-kana mode the button plays the question's audio URL; otherwise playAudio
        // receives null for both arguments.
        requireBinding().audioButton.applyStyle {
            if (question?.kind == ExerciseType.SELECT_ROMAJI_TO_KANA) {
                playAudio(question?.audioQuestionUrl, null)
            } else {
                playAudio(null, null)
            }
        }
        requireBinding().checkButton.onCheckClick = {
            reviewAnswer()
        }
        requireBinding().checkButton.onNextClick = {
            nextQuestion()
        }
    }

    override fun bindQuestion() {
        // Returns when no page exists at this position. A page of another kind or content leaves
        // question unset, and nothing is bound.
        val previousQuestion = lessonViewModel().getPathItem(position()) ?: return
        val baseQuestion = lessonViewModel().getPathItem(position())?.toSelectAnswerQuestion()

        if (baseQuestion != null) {
            question = baseQuestion
            viewModel.setOptions(baseQuestion.options, baseQuestion.correctOptionId)

            // In romaji-to-kana mode the instruction asks for kana and the heading and theme
            // switch to that mode's styles; otherwise it asks for romaji.
            val isRomajiMode = baseQuestion.kind == ExerciseType.SELECT_ROMAJI_TO_KANA
            requireBinding().instructionText.text =
                getString(if (isRomajiMode) R.string.choose_correct_kana else R.string.choose_correct_romaji)
            requireBinding().questionText.text = baseQuestion.questionText

            // Apply appropriate text appearance based on instruction mode
            requireBinding().questionText.setTextAppearance(if (isRomajiMode) R.style.QuestionHeading_SJText else R.style.QuestionHeading_Text)

            // Set theme based on question type
            themeRes =
                if (isRomajiMode) R.style.MaterialTheme_MaterialTheme_BodyLarge else R.style.MaterialTheme_MaterialTheme_Secondary

            // This code only ever makes the button visible, and only for romaji-to-kana mode with
            // a non-blank audio URL.
            if (isRomajiMode && baseQuestion.audioQuestionUrl.isNotBlank()) {
                requireBinding().audioButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        // Option cells are dropped with the view so the next view starts empty, and auto-play and
        // question reset so they are set again on the next bind.
        requireBinding().optionsLayout.removeAllViews()
        autoPlayed = false
        question = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Plays the question audio on the first resume after binding in romaji-to-kana mode with a
        // non-blank URL; later resumes skip it until the view is destroyed.
        val isAutoPlayEnabled = question?.kind == ExerciseType.SELECT_ROMAJI_TO_KANA && !autoPlayed

        if (isAutoPlayEnabled && question?.audioQuestionUrl?.isBlank() == false) {
            playAudio(question?.audioQuestionUrl, null)
            autoPlayed = true
        }
    }
}

/**
 * Returns null for kinds other than the two select-answer kinds, or for content that is not
 * SelectAnswerPageContent; bindQuestion then binds nothing.
 */
private fun AlphabetLessonPage.toSelectAnswerQuestion(): AlphabetLessonSelectAnswerUiModel? {
    if (kind != ExerciseType.SELECT_ROMAJI_TO_KANA && kind != ExerciseType.SELECT_KANA_TO_ROMAJI) return null
    val content = content as? SelectAnswerPageContent ?: return null

    // correctOptionId takes correctAnswerIndex as is, and highlightChoices compares it with option
    // ids, so both must use the same numbering.
    return AlphabetLessonSelectAnswerUiModel(
        questionText = content.questionText,
        audioQuestionUrl = content.audioQuestionUrl,
        kind = kind,
        correctOptionId = content.correctAnswerIndex,
        options = content.options.mapTo(ArrayList()) {
            // Options keep the order of content.options, which highlightChoices relies on when it
            // matches cells by index.
            AlphabetLessonSelectAnswerOptionUiModel(
                id = it.id,
                text = it.text,
                audioUrl = it.audioUrl,
            )
        }
    )
}
