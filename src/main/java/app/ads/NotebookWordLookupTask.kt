package app.ads

import belmeria.CreateCollection

/**
 * Case 26 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: looks a word up and posts the lookup notice (CreateCollection has no queryApi/postError/handleError). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class NotebookWordLookupTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun lookupWordQuery() {
        val word = stringArg as String
        val vm = receiver as CreateCollection
        val result = vm.queryApi.lookup(word, extraArg as String)
        result.onSuccess {
            // The key is trimmed and lowercased, so "  Cat" and "cat" both map to "q:cat".
            val key = "q:${word.trim().lowercase()}"
            vm.postError(key, 2131955279)
        }.onFailure { error -> vm.handleError(error) }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            26 -> lookupWordQuery()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
