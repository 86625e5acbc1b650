/*
 * Routes updates into LessonQuestionFragment2 by kind. Kind 3 copies phrase matches into the view
 * model's suggestions, and kind 2 resets or sets the adapter's answer ids. Kind 0 forwards a
 * clicked phrase's surface to questionListener, and kind 1 passes the answer options to the
 * adapter, treating null as empty. Any other kind shows or hides the answer placeholder.
 */
package app.lesson.question2

import app.common.BaseDecoderUtils
import app.japanese.GrammarPhrase
import app.model2.AnswerItem

internal class AnswerUpdateHandler(
    private val owner: LessonQuestionFragment2,
    private val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p0: Any?): Any {
        when (kind) {

            3 -> {
                val match = p0 as List<GrammarPhrase>
                owner.viewModel.suggestions.setValue(match)
            }
            2 -> {
                val ids = p0 as List<Int>?
                if (ids!!.isEmpty()) {
                    owner.answerAdapter?.resetAnswers()
                } else {
                    owner.answerAdapter?.setAnswerIds(ids)
                }
                owner.updateCheckButton()
            }
            0 -> {
                val chosenMatch = p0 as GrammarPhrase
                owner.questionListener?.onPhraseClicked(chosenMatch.surface)
            }
            1 -> {
                val options = p0 as List<AnswerItem>?
                owner.answerAdapter?.setOptions(
                    if ((options != null)) options else listOf()
                )
            }

            else -> {
                val currentText = p0 as List<GrammarPhrase>?
                if ((currentText != null) && currentText.isNotEmpty()) {
                    BaseDecoderUtils.setGone(owner.binding.textAnswerPlaceholder)
                } else {
                    owner.binding.answerView.clear()
                    BaseDecoderUtils.setVisible(
                        owner.binding.textAnswerPlaceholder
                    )
                }
                owner.updateCheckButton()
            }
        }
        return Unit
    }
}
