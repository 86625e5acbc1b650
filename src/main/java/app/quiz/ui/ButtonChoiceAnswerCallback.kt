package app.quiz.ui



/**
 * Kind 4 of app.quiz.ui.CallbackDispatcher (ButtonChoiceFragment answer hand-off), moved here: nothing in the tree constructs
 * app.quiz.ui.CallbackDispatcher with kind 4 (created kinds: 6, 8, 9, 10). The lines are as they stood there.
 */
class ButtonChoiceAnswerCallback(
    val target: Any?,
    val kind: Int = 4
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            4 -> {
                val fragment = target as ButtonChoiceFragment
                fragment.handleAnswer(arg as String, null)
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
