package dravovex

import question.QuestionFragment
import questionmodel.QuestionItem

/**
 * Moved from [MultiLambda] (dravovex) the default index: another version's QuestionFragment position stored and a QuestionItem spoken. Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class QuestionPositionSpeak(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            else -> {
                val fragment = owner as QuestionFragment
                val question = captured as QuestionItem
                val position = input as Int
                // The position is stored before speaking, and a null speechText is passed as an
                // empty string.
                fragment.getQuestionViewModel().currentPosition.k(position)
                fragment.speaker?.speak(question.speechText ?: "", 1.0f)
                Unit
            }
        }
}
