package app.quiz.ui2

import com.belmevex.heyjapan.R

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

import app.ui.binding.DualTextBinding
import app.model2.SettingDisplay
import util.AppUtils.animateTextScale

class PairTextView(context: Context) : FrameLayout(context, null) {

    private val binding: DualTextBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.panel_dual_text, this, false) as FrameButton
        addView(root)
        binding = DualTextBinding.bind(root)
    }

    /**
     * Shows a matched pair: the left word in the first text, the right word in the second; a
     * non-null display state also applies its text scale (QuizUiHandler kind 4).
     */
    fun bind(pair: app.lesson.MatchedPair, displayState: SettingDisplay?) {
        binding.firstTextView.text = pair.left
        binding.secondTextView.text = pair.right
        displayState?.let { setDisplayState(it) }
    }

    /**
     * Both texts get the same textSizeSpace scale, so the two halves stay the same size.
     */
    fun setDisplayState(displayState: SettingDisplay) {
        val scale = displayState.textSizeSpace
        val first = binding.firstTextView
        val second = binding.secondTextView
        first.animateTextScale(scale)
        second.animateTextScale(scale)
    }
}
