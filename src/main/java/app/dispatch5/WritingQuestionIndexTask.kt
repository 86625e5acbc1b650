package app.dispatch5

import com.belmevex.heyjapan.fragment.question.WritingActionTask
import com.belmevex.heyjapan.fragment.question.WritingQuestionView

/**
 * Moved from DispatchTask kind 18: moved the writing question on to the character at the index.
 * Nothing in the built tree creates DispatchTask with 18: its only creator, WritingActionTask, is
 * created only by WritingQuestionView, which nothing constructs (both left out). The lines are as
 * they stood there.
 */
class WritingQuestionIndexTask(
    private val owner: Any,
    private val value: Int,
) : Runnable {

    /** Kind 18: moves the writing question on to the character at the index. */
    constructor(view: WritingQuestionView, index: Int, kind: Int) : this(view as Any, index)

    override fun run() {
            WritingActionTask(owner as WritingQuestionView, 0).onIndexSelected(value)
    }
}
