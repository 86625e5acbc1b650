package app.util6

import dp.e_2
import dp.p_2
import app.backpress.o_2

/**
 * Moved from [Utils] (app.util6): the abstract compare-and-set helpers of Guava's AbstractFuture.AtomicHelper (getNodeIncidence .. getAdjacencyOf); nothing implements or calls it. An earlier round had dropped it; the
 * lines stand as they stood in the first commit.
 */
abstract class AbstractFutureNodeHelper {
    abstract fun getNodeIncidence(future: lg.g_2): lg.o_2

    abstract fun connectNodes(waiter: lg.o_2, next: lg.o_2)

    abstract fun canConnect(future: lg.g_2, expect: lg.e_2, update: lg.e_2): Boolean

    abstract fun canConnectObjects(future: lg.g_2, expect: Any?, update: Any?): Boolean

    abstract fun attachThread(waiter: lg.o_2, thread: Thread)

    abstract fun canConnectPair(future: lg.p_2, expect: lg.o_2, update: lg.o_2): Boolean

    abstract fun getAdjacencyOf(future: lg.g_2): lg.e_2
}
