package app.ads.factory

import app.choices.ChoiceState

/**
 * Kind 15 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class ChoiceAnswerFilterLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            15 -> {
                val choice = first as ChoiceState
                val excluded = second as List<String>
                val value = (p0 as String)
                // True only when the value is neither the current selection nor in the excluded
                // list.
                !(value == choice.selected || excluded.contains(value))
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
