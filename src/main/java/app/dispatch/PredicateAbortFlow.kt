package app.dispatch

import core.TaggedCollector
import flowops.FlowPredicate
import flows.SourceFlow
import flowsupport.CollectionAbortedException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Moved from [TaggedDelegate]: kotlinx.coroutines' flow-abort collect (Flow.collect over a predicate collector), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class PredicateAbortFlow : Flow<Any?> {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val upstream = this.primary as SourceFlow
        val limitedCollector = TaggedCollector(2, this.secondary as FlowPredicate, collector)
        try {
            upstream.collect(limitedCollector)
        } catch (e: CollectionAbortedException) {
            // Only the abort raised by our own collector ends the collection quietly
            if (e.owner !== limitedCollector) {
                throw e
            }
            // If the coroutine was cancelled while the abort was raised, cancellation still
            // propagates and is not swallowed along with the abort.
            coroutineContext.ensureActive()
        }
    }
}
