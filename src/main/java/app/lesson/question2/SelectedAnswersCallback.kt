package app.lesson.question2

/**
 * Type 0 sets the panel options, 1 the answer ids (resetting on empty), 2 the matches, and others
 * refresh the check button.
 */
private class SelectedAnswersCallback(
    private val fragment: LessonQuestionFragment6,
    private val type: Int
) : (List<String>?) -> Unit {
    override fun invoke(it: List<String>?) {
        when (type) {
            0 -> fragment.answerPanel?.setOptions(it.orEmpty())

            1 -> {
                if (it!!.isEmpty()) {
                    fragment.answerPanel?.resetAnswers()
                } else {
                    fragment.answerPanel?.setAnswerIds(it)
                }
                fragment.updateCheckButton()
            }

            2 -> fragment.viewModel8.matches.value = it

            else -> fragment.updateCheckButton()
        }
    }
}
