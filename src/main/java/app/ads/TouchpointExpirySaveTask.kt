package app.ads

import app.quasalia.ExpiryNotification
import app.ai.TouchpointViewModel

/**
 * Case 22 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: saves an expiry notification state through the touchpoint view model (TouchpointViewModel has no save). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class TouchpointExpirySaveTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun saveWordResult(): Any? {
        val vm = receiver as TouchpointViewModel
        val expiryState = extraArg as ExpiryNotification
        val word = stringArg as String
        return vm.save(expiryState, word)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            22 -> saveWordResult()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
