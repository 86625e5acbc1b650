package app.task

import app.logging.Logger
import app.scope.ScopeHandle
import app.trace.TraceSection
import android.os.Trace
import java.util.HashSet
import org.chromium.net.impl.CronetUrlRequestContext

/**
 * Moved from [TaskRunnable] kind 21 (nothing in the tree creates it): Cronet's observation task run under a trace section, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class CronetObservationTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            21 ->  {
                val currentUrlRequest: String? = this.target as String?
                val userUrlRequest: Runnable =
                    this.argument as Runnable
                val requestInfo: ScopeHandle? = (this.extra as ScopeHandle?)
                val needsToStart: HashSet<*> = CronetUrlRequestContext.y
                // With target "GET /x" the section label is
                // "CronetUrlRequestContext#postObservationTaskToExecutor GET /x running callback".
                TraceSection.begin("CronetUrlRequestContext#postObservationTaskToExecutor " + currentUrlRequest + " running callback")
                // The trace section is always ended; a failure while ending it is kept as suppressed
                try {
                    try {
                        // An Exception from the task is logged and swallowed, while an Error
                        // propagates. requestInfo is finished in both cases.
                        userUrlRequest.run()
                    } catch (e: Exception) {
                        Logger.error("CronetUrlRequestContext", "Exception thrown from observation task", e)
                    } finally {
                        if (requestInfo != null) {
                            requestInfo.finish()
                        }
                    }
                } catch (e: Throwable) {
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
