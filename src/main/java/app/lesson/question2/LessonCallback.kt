package app.lesson.question2

import mapper.AnswerMapper
import model.SentenceItem
import phrase.SentenceItemPhrase

class LessonCallback(val fragment: SentenceQuestionFragment2, val id: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<SentenceItem>?
                fragment.adapter?.submitList(list)
                fragment.refreshAnswers()
            }
            1 -> {
                fragment.refreshAnswers()
            }
            2 -> {
                fragment.showAnswerResult(AnswerMapper.map(fragment.viewModel.answerResult.value))
                fragment.refreshAnswers()
            }
            3 -> {
                val action = value as SentenceItemPhrase
                fragment.questionListener?.onPhraseClicked(action.surface)
            }
            else -> {
                val position = value as Int
                fragment.viewModel.selectedPosition.setValue(position)
            }
        }
        return Unit
    }
}
