package app.lesson.question2

/**
 * Routes a value to the host fragment according to kind: 0 sets options, 1 sets answers, 2 stores
 * the selection.
 */
class ChoiceActionListener(
    private val host: SpeakingQuestionFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val ids = value as List<String>?
        when (kind) {
            0 -> host.adapter?.setOptions(ids.orEmpty())
            1 -> {
                // For kind 1 the value must be non-null, since the !! operator throws otherwise.
                if (ids!!.isEmpty()) {
                    host.adapter?.resetAnswers()
                } else {
                    host.adapter?.setAnswerIds(ids)
                }
                host.updateCheckButton()
            }

            2 -> host.viewModel.selectedAnswers.value = ids

            else -> {
                host.updateCheckButton()
            }
        }

    }
}
