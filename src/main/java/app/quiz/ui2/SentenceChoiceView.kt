/*
 * Shows one quiz answer choice as a half-screen-width button whose content is a sentence view
 * recoloured with three colours at once. Four flags (showAnswer, tempIncorrect, disabled,
 * selected) hold the state. Each private setter stores one flag and calls updateStyle. updateStyle
 * picks a look by fixed priority, with the revealed answer first, then the temporary wrong mark,
 * then disabled, then selected. Display settings are handed to the sentence view itself rather
 * than applied as a text scale here.
 */
package app.quiz.ui2

import com.belmevex.heyjapan.R

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

import app.ui.binding.FrameButtonPairBinding
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SentenceState
import app.model2.SettingDisplay
import app.common.ItemClickCallback
import app.util6.DataUtils.sdpToPixels
import app.util5.AppUtils.resolveThemeAttrData

class SentenceChoiceView(context: Context) : FrameLayout(context, null) {

    val binding: FrameButtonPairBinding

    /**
     * Must be set before setSelectedState is called, or before updateStyle runs with showAnswer
     * true, because both read it.
     */
    lateinit var data: AnswerItem
    /**
     * Private, so only setSelect changes it, and each change repaints. isSelected reports this
     * value instead of the View's own state.
     */
    private var selected = false
    /**
     * Answer record from setAnswerState; it is only read while showAnswer is true.
     */
    private var answerInfo: QuestionAnswered? = null
    private var showAnswer: Boolean = false
    private var disabled: Boolean = false
    private var tempIncorrect = false

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun SentenceChoiceView.resetAndDisable(callback: ItemClickCallback) {
            // The temporary flag is cleared first so that the disabled look wins; the callback
            // runs after both repaints.
            setTempIncorrect(false)
            setDisabled(true)
            callback()
        }
    }

    init {
        // Inflating without attaching and then adding the view keeps the XML layout params, which
        // the width code below edits.
        val root = LayoutInflater.from(context).inflate(R.layout.view_choice_sentence, this, false) as FrameButton
        addView(root)
        binding = FrameButtonPairBinding.bind(root)

        // Half of the screen width minus paddings
        val params = root.layoutParams
        val screenWidthPx = context.resources.displayMetrics.widthPixels
        val padding16 = 16.sdpToPixels(context)
        val margin17 = 17.sdpToPixels(context)
        // Example: with 1080 px, 16 sdp = 40 px and 17 sdp = 42.5 px, the width is (1080 - 40) / 2
        // - 42.5 = 477.5, which is truncated to 477.
        params.width = ((screenWidthPx - padding16) / 2 - margin17).toInt()
        root.layoutParams = params
    }

    override fun isSelected(): Boolean = selected

    private fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        updateStyle()
    }

    private fun setSelect(selected: Boolean) {
        this.selected = selected
        updateStyle()
    }

    private fun setShowAnswer(showAnswer: Boolean) {
        this.showAnswer = showAnswer
        updateStyle()
    }

    private fun setTempIncorrect(tempIncorrect: Boolean) {
        this.tempIncorrect = tempIncorrect
        updateStyle()
    }

    fun updateStyle() {
        // Branch order is the priority: a revealed answer overrides the temporary wrong mark, and
        // that overrides disabled and selected.
        when {
            showAnswer -> {
                // The correct option is always shown correct at full opacity, picked or not.
                if (data.correct) {
                    applyState(SentenceState.CORRECT, 1.0f)
                    return
                }
                // Takes the last entry of userAnswered, converts it to text and parses it to an
                // Int. A null record, an empty list or a non-numeric entry gives -1, so no wrong
                // option is marked as picked.
                val selectedId = answerInfo
                    ?.userAnswered
                    ?.lastOrNull()
                    ?.toString()
                    ?.toIntOrNull()
                    ?: -1
                // Example: if the last answer was 5 and this wrong option has answerId 5, it is
                // shown incorrect at 0.75 opacity. Other wrong options are dimmed unanswered.
                if (data.answerId == selectedId) {
                    applyState(SentenceState.INCORRECT, 0.75f)
                    return
                }
                applyState(SentenceState.UNANSWERED, 0.75f)
            }
            tempIncorrect -> {
                // Opacity is reset because a revealed-answer paint may have left it at 0.75.
                binding.button2.alpha = 1.0f
                binding.button2.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorIncorrect, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                // The first colour is the incorrect text colour; the second and third come from a
                // separate theme attribute.
                binding.sentenceView.updateColors(resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context),
                    resolveThemeAttrData(R.attr.wrong_02d1, context),
                    resolveThemeAttrData(R.attr.wrong_02d1, context))
            }
            disabled -> {
                binding.button2.alpha = 1.0f
                binding.button2.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorSecondaryDisabled, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                // All three sentence colours use the disabled text colour.
                binding.sentenceView.updateColors(resolveThemeAttrData(R.attr.ftgColorTextDisabled, context),
                    resolveThemeAttrData(R.attr.ftgColorTextDisabled, context),
                    resolveThemeAttrData(R.attr.ftgColorTextDisabled, context))
            }
            selected -> {
                applyState(SentenceState.ANSWERED, 1.0f)
            }
            else -> {
                applyState(SentenceState.UNANSWERED, 1.0f)
            }
        }
    }

    /**
     * answerInfo is stored before the setter so that the repaint triggered by setShowAnswer sees
     * the new record.
     */
    fun setAnswerState(showAnswer: Boolean, answerInfo: QuestionAnswered?) {
        this.answerInfo = answerInfo
        setShowAnswer(showAnswer)
    }

    fun showIncorrectTemporarily(onComplete: ItemClickCallback) {
        // The wrong colour shows for 500 ms on the view's UI thread, and then the option is
        // cleared, disabled and the callback is invoked.
        setTempIncorrect(true)
        postDelayed({
            resetAndDisable(onComplete)
        }, 500)
    }

    fun applyState(state: SentenceState, alpha: Float) {
        val button = binding.button2
        val sentenceView = binding.sentenceView
        // Every state takes the caller's opacity; only the revealed-answer branch passes 0.75.
        button.alpha = alpha
        when (state) {
            SentenceState.ANSWERED -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorSecondary, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                sentenceView.updateColors(resolveThemeAttrData(R.attr.ftgColorText, context),
                    resolveThemeAttrData(R.attr.ftgColorText, context),
                    resolveThemeAttrData(R.attr.ftgColorText, context))
            }
            SentenceState.UNANSWERED -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorSecondaryBright, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                // The main text takes the secondary text colour, and the other two colours take
                // the quaternary attribute.
                sentenceView.updateColors(resolveThemeAttrData(R.attr.ftgColorTextSecondary, context),
                    resolveThemeAttrData(R.attr.color_quaternary, context),
                    resolveThemeAttrData(R.attr.color_quaternary, context))
            }
            SentenceState.CORRECT -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorCorrect, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                sentenceView.updateColors(resolveThemeAttrData(R.attr.ftgSentenceTextCorrect, context),
                    resolveThemeAttrData(R.attr.ftgSentenceTextCorrect, context),
                    resolveThemeAttrData(R.attr.ftgSentenceTextCorrect, context))
            }
            SentenceState.INCORRECT -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorIncorrect, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                sentenceView.updateColors(resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context),
                    resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context),
                    resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context))
            }
        }
    }

    fun setDisabledState(disabled: Boolean) {
        this.setDisabled(disabled)
        // setDisabled repaints first, but a still-set temporary flag would keep the wrong colour;
        // clearing it repaints as disabled.
        if (disabled && tempIncorrect) {
            setTempIncorrect(false)
        }
    }

    fun setDisplayState(displayState: SettingDisplay) {
        // The settings object is passed to the sentence view, which handles its own sizing.
        binding.sentenceView.displayState = displayState
    }

    fun setSelectedState(selectedId: Int) {
        // Selects only when the id matches this option's answerId, so every choice can be sent the
        // same id.
        this.setSelect(selectedId == data.answerId)
    }
}
