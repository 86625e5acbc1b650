/*
 * Shows one card of a matching quiz. bind stores the MatchOption, styles and fills the label,
 * installs the click listener and resets the card to unselected, optionally applying a text scale.
 * Every assignment to state repaints through paintState. paintState maps each of the four
 * ChoiceState values to a pair of theme colours, one for the background and one for the text, and
 * draws a rounded rectangle. Opacity is never changed here.
 */
package app.quiz.ui2

import com.belmevex.heyjapan.R

import app.lesson.MatchOption

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

import app.ui.binding.FrameButtonBinding
import app.model2.SettingDisplay
import app.lesson.question2.QuizUiHandler
import app.util6.DataUtils.sdpToPixels
import app.util5.AppUtils.resolveThemeAttrData
import util.AppUtils.animateTextScale
import callbacks.ValueCallback2

class OptionView(context: Context) : FrameLayout(context, null) {

    private val binding: FrameButtonBinding
    /**
     * Any assignment repaints, even one that sets the current value.
     */
    var state = ChoiceState.UNSELECTED
        set(value) {
            field = value
            paintState(value)
        }
    /**
     * Set by bind; code that reads it before bind throws.
     */
    lateinit var data: MatchOption

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.item_quiz_match, this, false) as FrameButton
        addView(root)
        binding = FrameButtonBinding.bind(root)
    }

    /**
     * Configures this option card with its content and behavior,
     * optionally applying display settings.
     */
    fun bind(
        data: MatchOption,
        label: Int,
        displayMode: SettingDisplay?,
        isLeftColumn: Boolean,
        onClick: (Any?) -> Any?,
        onSpeakClick: ((Any?) -> Any?)?
    ) {
        this.data = data
        val labelText = binding.labelText
        // label is a text appearance style resource, applied before the text is set.
        labelText.setTextAppearance(label)
        labelText.text = data.text
        // The listener captures isLeftColumn, the speak callback, the option and the callback at
        // bind time. Binding again replaces it.
        binding.primaryButton.setOnClickAction(OptionClickListener(isLeftColumn, onSpeakClick, data, onClick))

        // A reused card drops its previous colours, and assigning through the setter also paints
        // it.
        state = ChoiceState.UNSELECTED
        // A null displayMode leaves the current text size unchanged.
        displayMode?.let { setDisplayState(it) }
    }

    fun setDisplayState(displayState: SettingDisplay) {
        val scale = displayState.textSizeSpace
        binding.labelText.animateTextScale(scale)
    }

    private fun paintState(targetState: ChoiceState) {
        // Each branch yields a background-to-text colour pair that is unpacked here.
        val (backgroundColor, textColor) = when (targetState) {
            ChoiceState.UNSELECTED -> {
                val bg = resolveThemeAttrData(R.attr.ftgColorSecondaryBright, context)
                val text = resolveThemeAttrData(R.attr.ftgColorTextSecondary, context)
                bg to text
            }

            ChoiceState.SELECTED -> {
                val bg = resolveThemeAttrData(R.attr.ftgColorSecondary, context)
                val text = resolveThemeAttrData(R.attr.ftgColorText, context)
                bg to text
            }

            ChoiceState.CORRECT -> {
                val bg = resolveThemeAttrData(R.attr.ftgColorCorrect, context)
                val text = resolveThemeAttrData(R.attr.ftgSentenceTextCorrect, context)
                bg to text
            }

            ChoiceState.INCORRECT -> {
                val bg = resolveThemeAttrData(R.attr.ftgColorIncorrect, context)
                val text = resolveThemeAttrData(R.attr.ftgSentenceTextIncorrect, context)
                bg to text
            }
        }

        // The shape is the same for every state; only the colour differs.
        binding.primaryButton.background = ShapeBackgrounds.rectangle(
            context, backgroundColor,
            null, null, null, null, 10.sdpToPixels(context), null, null, null, null, null, 4028
        )
        binding.labelText.setTextColor(textColor)
    }
}
