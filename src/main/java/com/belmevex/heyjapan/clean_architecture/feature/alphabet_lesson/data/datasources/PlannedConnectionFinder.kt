package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import connection.ConnectionFinder
import connection.ConnectionPlanner
import connection.PooledConnection
import java.io.IOException
import kotlinx.coroutines.flow.catch

/**
 * Moved from [AlphabetDataSource]: OkHttp's connection finder (find, getPlanner), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class PlannedConnectionFinder : ConnectionFinder {
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    /**
     * Tries plans until the call is canceled. The first IOException is kept and later ones are
     * added to it as suppressed. It is thrown once the planner has no more routes.
     */
    override fun find(): PooledConnection {
        var firstException: IOException? = null
        while (!(payload as ConnectionPlanner).call.canceled) {
            try {
                val request = (payload as ConnectionPlanner).plan()
                // A plan that is already ready skips connecting and goes straight to
                // handleSuccess.
                if (!request.isReady) {
                    var result = request.connectTcp()
                    // Only a plain success goes on to the TLS step
                    if (result.nextPlan == null && result.throwable == null) {
                        result = request.connectTlsEtc()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.throwable
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        (payload as ConnectionPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return request.handleSuccess()
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (!(payload as ConnectionPlanner).hasMoreRoutes(null)) {
                    throw firstException
                }
            }
        }
        throw IOException("Canceled")
    }


    override fun getPlanner(): ConnectionPlanner {
        return payload as ConnectionPlanner

    }
}
