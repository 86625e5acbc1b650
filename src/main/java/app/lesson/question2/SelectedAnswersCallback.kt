/*
 * Routes one observed value into LessonQuestionFragment6 by the type given at construction. Option
 * lists go to the answer panel, answer ids go to the panel and check button, and match ids go into
 * viewModel8.matches. Any other type just refreshes the check button.
 */
package app.lesson.question2

import app.model2.AnswerItem

private class SelectedAnswersCallback(
    private val fragment: LessonQuestionFragment6,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> fragment.answerPanel?.setOptions((it as List<AnswerItem>?).orEmpty())

            1 -> {
                val ids = it as List<Int>
                // An empty id list resets the panel instead of setting no ids.
                if (ids.isEmpty()) {
                    fragment.answerPanel?.resetAnswers()
                } else {
                    fragment.answerPanel?.setAnswerIds(ids)
                }
                fragment.updateCheckButton()
            }

            2 -> fragment.viewModel8.matches.value = it as List<Int>?

            else -> fragment.updateCheckButton()
        }
    }
}
