package app.ads

import courseflow.ResourceFlowUseCase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Case 13 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: emits a fetched resource into the enclosing flow (ResourceFlowUseCase in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class ResourceFetchEmitTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            13 -> {
                // Here the scope argument is the collector of the enclosing flow, and the fetched
                // resource is emitted into it.
                val collector = scope as FlowCollector<Any?>
                val resource = (extraArg as ResourceFlowUseCase).repository.getResource(stringArg as String)
                collector.emit(resource)
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
