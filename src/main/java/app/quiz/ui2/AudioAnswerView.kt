/*
 * Shows one quiz answer choice as a half-screen-width themed button with a text label, and exposes
 * the audio URL of its AnswerItem. The look is driven by four flags: showAnswer, tempIncorrect,
 * disabled and selected. Each private setter stores one flag and then calls updateStyle.
 * updateStyle chooses a look by a fixed priority, with the revealed answer first, then the
 * temporary wrong mark, then disabled, then selected. Most branches go through applyState, which
 * paints the background colour, label colour and opacity for one SentenceState.
 */
package app.quiz.ui2

import com.belmevex.heyjapan.R

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

import app.ui.binding.FrameButtonBinding
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SentenceState
import app.model2.SettingDisplay
import app.common.ItemClickCallback
import app.util6.DataUtils.sdpToPixels
import app.util5.AppUtils.resolveThemeAttrData
import util.AppUtils.animateTextScale

/**
 * A single answer option with a text label and an audio URL in a multiple-choice quiz.
 *
 * Handles answered, unanswered, correct, incorrect, temporarily incorrect and disabled visual states.
 */
class AudioAnswerView(context: Context) : FrameLayout(context, null)  {

    val binding: FrameButtonBinding

    /**
     * Must be assigned before setSelectedState is called, or before updateStyle runs with
     * showAnswer true, because both read it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: AnswerItem
    val audioUrl get() = data.audioUrl
    /**
     * The setter is renamed on the JVM because its default name, setSelected(boolean), would clash
     * with View.setSelected. Assigning this property directly does not repaint; setSelect does.
     */
    @set:JvmName("setSelectedFlag")
    var selected = false
    /**
     * Answer record from the last setAnswerState call; it is only read while showAnswer is true,
     * to find the option the user picked.
     */
    private var answerInfo: QuestionAnswered? = null
    private var showAnswer: Boolean = false
    private var disabled: Boolean = false
    private var tempIncorrect = false

    companion object {

        const val INITIAL_STATE = 0

        /**
         * Clears the temporary incorrect state, disables this option
         * and invokes the completion callback.
         */
        @JvmStatic
        fun AudioAnswerView.resetAndDisable(callback: ItemClickCallback) {
            // The temporary flag is cleared first so that the disabled look wins in updateStyle.
            // The callback runs only after both repaints.
            setTempIncorrect(false)
            setDisabled(true)
            callback()
        }

    }

    init {
        // Inflating with attachToRoot false and then adding the view gives root its XML layout
        // params, which the width code below edits.
        val root = LayoutInflater.from(context).inflate(R.layout.view_choice_audio, this, false) as FrameButton
        addView(root)
        binding = FrameButtonBinding.bind(root)

        // Set width based on screen
        val params = root.layoutParams
        val screenWidthPx = context.resources.displayMetrics.widthPixels
        val padding16 = 16.sdpToPixels(context)
        // Half the screen after 16 sdp of padding, minus 17 sdp. Example: with 1080 px, 16 sdp =
        // 40 px and 17 sdp = 42.5 px, the width is (1080 - 40) / 2 - 42.5 = 477.5, which is
        // truncated to 477.
        params.width = ((screenWidthPx - padding16) / 2 - 17.sdpToPixels(context)).toInt()
        root.layoutParams = params
    }

    /**
     * Reports the Kotlin field, not the View's own selected state.
     */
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
                // The correct option is shown correct at full opacity whether or not the user
                // picked it.
                if (data.correct) {
                    applyState(SentenceState.CORRECT, 1.0f)
                    return
                }
                // Takes the last entry of userAnswered as text and parses it to an Int. A null
                // record, an empty list or a non-numeric entry gives -1.
                val selectedId = answerInfo
                    ?.userAnswered
                    ?.lastOrNull()
                    ?.toString()
                    ?.toIntOrNull()
                    ?: -1
                // Example: if the last answer was 3 and this wrong option has answerId 3, it turns
                // incorrect at 0.75 opacity. Any other wrong option falls through to dimmed
                // unanswered.
                if (data.answerId == selectedId) {
                    applyState(SentenceState.INCORRECT, 0.75f)
                    return
                }
                applyState(SentenceState.UNANSWERED, 0.75f)
            }
            tempIncorrect -> {
                // Opacity is reset because an earlier revealed-answer paint may have left it at
                // 0.75.
                binding.primaryButton.alpha = 1.0f
                binding.primaryButton.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorIncorrect, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                binding.labelText.setTextColor(resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context))
            }
            disabled -> {
                binding.primaryButton.alpha = 1.0f
                binding.primaryButton.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorSecondaryDisabled, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                binding.labelText.setTextColor(resolveThemeAttrData(R.attr.ftgColorTextDisabled, context))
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
     * answerInfo is stored before the setter so that the repaint triggered by setShowAnswer reads
     * the new record.
     */
    fun setAnswerState(showAnswer: Boolean, answerInfo: QuestionAnswered?) {
        this.answerInfo = answerInfo
        setShowAnswer(showAnswer)
    }

    /**
     * Temporarily shows this option as incorrect, then disables it and calls the completion callback.
     */
    fun showIncorrectTemporarily(onComplete: ItemClickCallback) {
        // The wrong colour shows for 500 ms. The runnable runs on the view's UI thread; if
        // showAnswer is set meanwhile, the answer look still wins in updateStyle.
        setTempIncorrect(true)
        postDelayed({
            resetAndDisable(onComplete)
        }, 500)
    }

    /**
     * Sets the visual state of this option (e.g., correct, wrong, selected)
     * and applies the given alpha level.
     */
    fun applyState(state: SentenceState, alpha: Float) {
        val button = binding.primaryButton
        val label = binding.labelText
        // Every state takes the caller's opacity; only the revealed-answer branch passes 0.75.
        button.alpha = alpha
        when (state) {
            SentenceState.ANSWERED -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorSecondary, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                label.setTextColor(resolveThemeAttrData(R.attr.ftgColorText, context))
            }
            SentenceState.UNANSWERED -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorSecondaryBright, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                label.setTextColor(resolveThemeAttrData(R.attr.ftgColorTextSecondary, context))
            }
            SentenceState.CORRECT -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorCorrect, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                label.setTextColor(resolveThemeAttrData(R.attr.ftgSentenceTextCorrect, context))
            }
            SentenceState.INCORRECT -> {
                button.background = ShapeBackgrounds.rectangle(
                    context, resolveThemeAttrData(R.attr.ftgColorIncorrect, context),
                    null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
                )
                label.setTextColor(resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context))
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
        // The text size is animated to the textSizeSpace scale from the settings.
        val scale = displayState.textSizeSpace
        val label = binding.labelText
        label.animateTextScale(scale)
    }

    fun setSelectedState(selectedId: Int) {
        // Selects only when the id matches this option's answerId, so each choice in a group can
        // be sent the same id.
        this.setSelect(selectedId == data.answerId)
    }
}
