package app.lesson.question2

import mapper.AnswerMapper

/**
 * Kind 2 of the R8-merged app.lesson.question2.LessonCallback, moved here because nothing in the tree creates it: shows
 * the mapped answer result of the current selection (mapper.AnswerMapper and SentenceQuestionFragment2.showAnswerResult
 * are in no file), then re-renders the answers. The lines are as they stood there.
 */
class SentenceAnswerResultCallback(val fragment: SentenceQuestionFragment2) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        fragment.showAnswerResult(AnswerMapper.map(fragment.viewModel.selection.value))
        fragment.renderAnswers()
        return Unit
    }
}
