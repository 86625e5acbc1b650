package app.task

import app.config.ConfigSnapshot
import com.google.android.gms.common.util.BiConsumer

/**
 * Moved from [TaskRunnable] kind 13 (nothing in the tree creates it): Remote Config's listener call (BiConsumer of key and config snapshot), a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class RemoteConfigListenerTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            13 ->  {
                (this.target as BiConsumer<String?, ConfigSnapshot?>).accept(
                    this.argument as String?,
                    this.extra as ConfigSnapshot?
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
