package app.ads

import pronunciationgate.PronunciationAccessGate
import pronunciationmodel.PronunciationItem

/**
 * Case 2 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: runs the callback when a pronunciation item is not available (PronunciationAccessGate, PronunciationItem in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class PronunciationAvailabilityTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                val available = (receiver as PronunciationAccessGate).repository
                    .isAvailable(extraArg as PronunciationItem)
                // The callback runs only when the item is not available.
                if (!available) {
                    (stringArg as () -> Unit).invoke()
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
