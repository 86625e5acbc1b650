package app.dispatch

import graph.Edge
import graph.Graph
import graph.Node

/**
 * Moved from [AppUtils] (app.dispatch): the compare-and-set helpers of Guava's AbstractFuture.AtomicHelper (onThreadBlocked, isSameNode, addEdge, isEqualValue, isMatchingPair), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
abstract class AbstractFutureAtomicHelper {
    abstract fun onThreadBlocked(thread1: Node, thread2: Thread)

    abstract fun isSameNode(
        graph: Graph,
        node1: Node,
        node2: Node
    ): Boolean

    abstract fun addEdge(
        node1: Node,
        node2: Node
    )

    abstract fun isEqualValue(
        graph: Graph,
        a: Any?,
        b: Any?
    ): Boolean

    abstract fun isMatchingPair(
        graph: Graph,
        edge1: Edge,
        edge2: Edge
    ): Boolean
}
