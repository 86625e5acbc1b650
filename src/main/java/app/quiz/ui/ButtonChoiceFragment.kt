/*
 * Builds the matching quiz's left options as numbered rows with an icon action, and each matched
 * pair as a sentence card whose play button replays the pair's left audio. New rows start
 * unselected.
 */
package app.quiz.ui

import alphabet.lesson.MatchOption
import alphabet.lesson.MatchedPair
import android.view.View
import app.callback.MultiActionTask
import app.callbacks3.ActionCallback
import app.option.OptionState
import app.option.OptionWithIconView
import app.ui.binding.LinearFrameBinding
import vocab.notebook.SentenceCardView

class ButtonChoiceFragment : BaseMatchingFragment() {

    val themeResId = 2132017805

    override fun createOptionView(
        option: MatchOption,
        index: Int,
        onSelected: OptionCallback,
        onDeselected: OptionCallback
    ): View {
        return OptionWithIconView(requireContext()).apply {
            setOptionId(option.id)
            // Rows show only their one-based position: index 0 displays "1." and index 2 displays
            // "3.".
            binding.contentTextView.text = "${index + 1}."
            // Passes the callbacks in the order onDeselected, then onSelected. OptionCallback type
            // 0 supplies type 8 as onDeselected, so that slot plays audio rather than clearing a
            // selection.
            binding.actionView.applyStyle(MultiActionTask(option, onDeselected, onSelected, 22))
            setOptionState(OptionState.UNSELECTED)
        }
    }

    override fun createMatchView(pair: MatchedPair): View {
        return SentenceCardView(requireContext(), 6).apply {
            // OptionCallback 8 plays an audio URL, as for the left options.
            val action = OptionCallback(this@ButtonChoiceFragment, 8)
            (binding as LinearFrameBinding).run {
                titleView.text = pair.rightText
                // The play button replays the pair's audio; only the left side carries audio,
                // and a blank URL plays nothing.
                actionButton.applyStyle(ActionCallback {
                    if (pair.leftAudioUrl.isNotBlank()) action.invoke(pair.leftAudioUrl)
                })
            }
        }
    }

    override fun getQuestionCount(): Int = themeResId
}
