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
    private var pair: app.lesson.MatchedPair? = null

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
        this.pair = pair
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

    /**
     * Marks the row with the last checked pair's result when that pair is this row's: selected, and activated when
     * it was correct; any other result (or none) clears both.
     */
    fun setResult(result: app.lesson.PairResult?) {
        val p = pair
        val mine = result != null && p != null && p.leftId == result.leftId && p.rightId == result.rightId
        isSelected = mine
        isActivated = mine && result!!.isCorrect
    }
}
