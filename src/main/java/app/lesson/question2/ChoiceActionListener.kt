/*
 * Forwards values from a fragment's controller to the SpeakingQuestionFragment host, with the
 * fixed kind choosing the effect: replace the adapter's options, apply or reset answer ids, store
 * suggestion ids in the view model, or only refresh the check button.
 */
package app.lesson.question2

import app.model2.AnswerItem

class ChoiceActionListener(
    private val host: SpeakingQuestionFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> host.adapter?.setOptions((value as List<AnswerItem>?).orEmpty())
            1 -> {
                // The double-bang makes a null value throw for kind 1. An empty list clears the
                // answers instead of applying ids, and the check button is refreshed in both
                // cases.
                val ids = value as List<Int>?
                if (ids!!.isEmpty()) {
                    host.adapter?.resetAnswers()
                } else {
                    host.adapter?.setAnswerIds(ids)
                }
                host.updateCheckButton()
            }

            // The controller reports the chosen items; the view model keeps their ids.
            2 -> host.viewModel.suggestions.value = (value as List<AnswerItem>?).orEmpty().map { it.answerId }

            else -> {
                host.updateCheckButton()
            }
        }

    }
}
