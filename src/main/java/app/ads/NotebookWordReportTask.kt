package app.ads

import belmeria.CreateCollection
import belmeria.ReportWordState

/**
 * Case 27 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: reports a word error and posts the report notice (CreateCollection has no api/postError/handleError). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class NotebookWordReportTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun reportWordError() {
        val word = (extraArg as ReportWordState).word
        val vm = receiver as CreateCollection
        val result = vm.api.report(word.vocabularyId, stringArg as String)
        result.onSuccess {
            vm.postError("w:${word.vocabularyId}", 2131955281)
        }.onFailure { error -> vm.handleError(error) }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            27 -> reportWordError()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
