package app.quiz.ui

import alphabet.lesson.MatchOption
import alphabet.lesson.MatchedPair
import android.view.View
import app.callback.MultiActionTask
import app.lesson.roadmap.ActionDispatcher
import app.option.OptionState
import app.option.OptionWithIconView
import app.ui.binding.LinearFrameBinding
import vocab.notebook.SentenceCardView

class ButtonChoiceFragment : BaseMatchingFragment() {

    /**
     * Returned by getQuestionCount; OptionCallback passes it to OptionView.bind for every
     * right-hand option.
     */
    val themeResId = 2132017805

    override fun createOptionView(
        option: MatchOption,
        index: Int,
        onSelected: OptionCallback,
        onDeselected: OptionCallback
    ): View {
        return OptionWithIconView(requireContext()).apply {
            optionId = option.id
            // Labels are 1-based: index 0 shows "1.".
            binding.titleView.text = "${index + 1}."
            binding.actionView.applyStyle(MultiActionTask(option, onDeselected, onSelected, 22))
            // Every newly built option starts unselected, whatever was selected before the list
            // was rebuilt.
            setOptionState(OptionState.UNSELECTED)
        }
    }

    override fun createMatchView(pair: MatchedPair): View {
        return SentenceCardView(requireContext(), 6).apply {
            val action = MatchingFragmentAction(this@ButtonChoiceFragment, 4)
            (binding as LinearFrameBinding).run {
                titleView.text = pair.rightText
                actionButton.applyStyle(ActionDispatcher(14, pair, action))
            }
        }
    }

    override fun getQuestionCount(): Int = themeResId
}
