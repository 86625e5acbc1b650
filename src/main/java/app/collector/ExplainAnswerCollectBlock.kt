package app.collector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.dialog.ExplainAnswerCollector
import com.belmevex.heyjapan.fragment.answer.ExplainAnswerFragment

/**
 * Id 14 of the R8-merged ActionContinuation suspend block, moved here because nothing in the tree starts it:
 * ExplainAnswerFragment's ExplainAnswerCollector jobs (ExplainAnswerCollector is in no file). The lines are as they stood there; _base holds the scope or the first capture, fm the second capture.
 */
class ExplainAnswerCollectBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as ExplainAnswerFragment
                scope.launch(block = ExplainAnswerCollector(fragment, null, 0))
                scope.launch(block = ExplainAnswerCollector(fragment, null, 1))
                return Unit
    }
}
