package app.theory.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import app.actions.GrammarClickAction
import app.effects.PressAnimations
import app.lesson.question2.ExitDialogState
import app.lesson.question2.QuizFrameState
import app.lesson.question2.SentenceChoiceFragment
import app.lesson.question2.SentenceQuestionFragment
import app.model2.AnswerItem
import app.theory2.TheoryActivityHelper
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapSupportView
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.WordSearchAdapter
import com.belmevex.heyjapan.new_jlpt.adapter.explain.grammar.GrammarAdapter
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject
import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomIncomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder
import java.util.Locale
import java.util.regex.Pattern

// Click listener shared by several views; kind selects which action runs.
class DispatchClickListener(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as TheoryWordViewHolder
                holder.listener?.let { TheoryActivityHelper.scrollToTheorizeText(it, extra as String, data as String) }
            }
            1 -> CustomIncomingTextViewHolder.forwardAudioClick(target as CustomIncomingTextViewHolder, extra as String, data as CustomIncomingTextViewHolder.Payload, view)
            2 -> CustomIncomingTextMessageViewHolder.forwardAudioClick(target as CustomIncomingTextMessageViewHolder, extra as String, data as CustomIncomingTextMessageViewHolder.Payload, view)
            // Email wins over phone: text with "@" that does not start with "http" becomes a
            // mailto even if the url says hotline. A url containing hotline, phone or call dials;
            // anything else opens text as a URI.
            3 -> {
                val holder = target as IapSupportView
                val url = extra as String?
                val text = data as String?
                try {
                    val lowerUrl = url!!.lowercase(java.util.Locale.ROOT)
                    val intent = when {
                        text!!.contains("@") && !text.startsWith("http") -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$text"))
                        lowerUrl.contains("hotline") || lowerUrl.contains("phone") || lowerUrl.contains("call") -> {
                            // Keeps only digits and '+', e.g. "+84 (0) 123-456" dials
                            // "+840123456".
                            val sanitized = Pattern.compile("[^+\\d]").matcher(text).replaceAll("")
                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$sanitized"))
                        }
                        else -> Intent(Intent.ACTION_VIEW, Uri.parse(text))
                    }
                    // A null url or text, or no activity to handle the intent, is swallowed by the
                    // catch, so the tap does nothing.
                    holder.context.startActivity(intent)
                } catch (_: Exception) {
                }
            }
            4 -> {
                val adapter = target as WordSearchAdapter
                val word = extra as String?
                if (!(data as WordJSONObject.Datum).isMatches() && word != null && word.isNotEmpty()) {
                    adapter.wordListener.onWordSelected(word)
                }
            }
            5 -> {
                // 0.98 is the scale factor passed for the press; the action runs with kind 0.
                PressAnimations.animatePressScale(
                    (extra as GrammarAdapter.ViewHolder).itemView,
                    GrammarClickAction(target as GrammarAdapter, data as GrammarJSONObject.Grammar, 0),
                    0.98f,
                )
            }
            6 -> {
                val fragment = target as SentenceQuestionFragment
                val correctness = extra as QuizFrameState
                val sent = data as AnswerItem
                // Ignored in AI mode and while the frame is SELECTED or DISABLED.
                if (fragment.viewModel.aiMode.value != true &&
                    correctness != QuizFrameState.SELECTED &&
                    correctness != QuizFrameState.DISABLED
                ) {
                    val vm5 = fragment.viewModel5
                    val slotIndex = sent.answerId
                    // A null active page counts as -1, meaning none.
                    val selected = vm5.activePage.value ?: -1
                    // Tapping the already active slot clears it, e.g. active 2 and answerId 2
                    // gives -1.
                    vm5.activePage.k(if (selected == slotIndex) -1 else slotIndex)
                }
            }
            else -> {
                // Every kind above 6 lands here and must carry these types.
                val fragment = target as SentenceChoiceFragment
                val mode = extra as ExitDialogState
                val sent = data as AnswerItem
                if (fragment.viewModel.aiMode.value != true && mode != ExitDialogState.DISABLED) {
                    fragment.answerViewModel.selectAnswer(sent.answerId)
                }
            }
        }
    }

    /**
     * Builds a kind 4 listener: word becomes extra and datum becomes data.
     */
    constructor(adapter: WordSearchAdapter, datum: WordJSONObject.Datum, word: String?) :
        this(adapter, word, datum, 4)
}
