package app.task

import com.google.firebase.perf.session.SessionManager
import android.content.Context

/**
 * Moved from [TaskRunnable] kind 0 (nothing in the tree creates it): Adjust's session start (SessionManager.b with the Adjust tracker), a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class AdjustSessionStartTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 ->  {
                val sendToAdjust: AdjustTracker? = this.extra as AdjustTracker?
                SessionManager.b(this.target as SessionManager, this.argument as Context?, sendToAdjust)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
