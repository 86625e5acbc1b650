/*
 * Renders the matching quiz's left options as OptionView rows bound directly to the given
 * callbacks, and each matched pair as a card with its left and right text in two fields.
 */
package app.quiz.ui

import alphabet.lesson.MatchOption
import alphabet.lesson.MatchedPair
import android.view.View
import app.option.OptionView
import app.ui.binding.DualTextBinding
import vocab.notebook.SentenceCardView

class OptionChoiceFragment : BaseMatchingFragment() {

    val themeResId = 2132017866

    override fun createOptionView(
        option: MatchOption,
        index: Int,
        onSelected: OptionCallback,
        onDeselected: OptionCallback
    ): View {
        return OptionView(requireContext()).apply {
            // Unlike the right rows, these get the constant also held in ButtonChoiceFragment's
            // themeResId, true, and both callbacks.
            bind(option, 2132017805, true, onSelected, onDeselected)
        }
    }

    override fun createMatchView(pair: MatchedPair): View {
        return SentenceCardView(requireContext(), 7).apply {
            (this.binding as DualTextBinding).run {
                firstTextView.text = pair.leftText
                secondTextView.text = pair.rightText
            }
        }
    }

    override fun getQuestionCount(): Int = themeResId
}
