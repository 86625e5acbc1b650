/*
 * Routes one incoming value to LessonAnswerSelectionFragment, the constructor's type choosing
 * whether it becomes the presenter's options, its shown selection, the view model's suggestion
 * ids, or only a check-button refresh.
 */
package app.lesson.question2

import app.model2.AnswerItem

class LessonAnswerObserver(
    val owner: LessonAnswerSelectionFragment,
    val type: Int
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        // Generic casts are unchecked, so kind 1 can pass this same value on as a list of ids.
        val list = p1 as List<AnswerItem>?
        when (type) {
            0 -> owner.answerPresenter?.setOptions(list ?: emptyList())
            1 -> {
                if (list!!.isEmpty()) owner.answerPresenter?.resetAnswers()
                else owner.answerPresenter?.setAnswerIds(p1 as List<Int>)
                owner.updateCheckButton()
            }
            // The controller reports the chosen items; the view model keeps their ids.
            2 -> owner.viewModel4.suggestions.value = list!!.map { it.answerId }
            else -> owner.updateCheckButton()
        }
    }
}
