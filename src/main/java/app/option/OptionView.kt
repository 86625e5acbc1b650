/*
 * A quiz answer button that implements OptionItem. bind copies a MatchOption's id, text and style
 * into the inflated view and installs the press handler. setOptionState recolours the background
 * and the label from the pair that getStateColors returns for a state. The stored id is what
 * getOptionId reports, so it reflects the most recent bind.
 */
package app.option

import alphabet.lesson.MatchOption
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.quiz.ui.OptionCallback
import app.ui.binding.FrameButtonBinding
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import app.util6.sdpToPixels as sdp
import android.support.v4.media.session.rectangle as materialBackground
import style.getStateColors

class OptionView(context: Context) : FrameLayout(context, null), OptionItem {

    /**
     * Stays 0 until bind runs.
     */
    private var currentOptionId = 0

    override fun getOptionId(): Int = currentOptionId
    private val binding: FrameButtonBinding

    init {
        binding = LayoutInflater.from(context)
            .inflate(R.layout.option_button, this, false)
            .also(::addView)
            .run {
                FrameButtonBinding(
                    this as FrameButton,
                    this,
                    findViewById<TextView>(R.id.textButton)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + resources.getResourceName(R.id.textButton)
                        ),
                    0,
                )
            }
    }

    /**
     * Shows [option]. A press selects it through [onSelect] with the option id; with [playAudio]
     * the press also hands the option's audio URL to [onAudio].
     */
    fun bind(
        option: MatchOption,
        textStyle: Int,
        playAudio: Boolean,
        onSelect: (Any?) -> Unit,
        onAudio: ((Any?) -> Unit)?
    ) {
        currentOptionId = option.id
        binding.labelText.text = option.text
        binding.labelText.setTextAppearance(textStyle)
        // The handler captures this option, so each bind replaces the previous one. Selection is
        // reported first, and audio is sent only when playAudio is true and onAudio is non-null.
        binding.primaryButton.setOnClick(ActionCallback {
            onSelect(option.id)
            if (playAudio) {
                onAudio?.invoke(option.audioUrl)
            }
        })
        // Resets the colours so that a rebound view does not keep the state left over from its
        // previous option.
        setOptionState(OptionState.UNSELECTED)
    }

    override fun setOptionState(state: OptionState) {
        val (bgRes, textRes) = context.getStateColors(state)
        binding.primaryButton.setBackground(
            materialBackground(context, bgRes, cornerRadius = 10.sdp(context)),
        )
        binding.labelText.setTextColor(textRes)
    }
}
