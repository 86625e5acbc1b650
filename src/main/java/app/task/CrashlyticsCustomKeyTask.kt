package app.task

import app.crashlytics.CoreState
import app.crashlytics.PlatformCrashlytics
import app.metadata.KeyValueStore
import android.content.Context
import android.util.Log

/**
 * Moved from [TaskRunnable] kind 1 (nothing in the tree creates it): Crashlytics' custom key write on the core state, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class CrashlyticsCustomKeyTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 ->  {
                val crashlyticsCore: CoreState = (this.target as PlatformCrashlytics).core
                val attributeName: String? = this.argument as String?
                val attributeValue: String? = this.extra as String?
                try {
                    (crashlyticsCore.controller.metadata as KeyValueStore).setCustomKey(attributeName, attributeValue)
                } catch (e: IllegalArgumentException) {
                    val context: Context? = crashlyticsCore.context;
                    // Rethrow only in debuggable builds
                    if (context != null && (context.getApplicationInfo().flags and 2) != 0) {
                        throw e;
                    } else {
                        // In other builds the failing key is logged and the value is dropped
                        // without rethrowing.
                        Log.e(
                            "FirebaseCrashlytics",
                            "Attempting to set custom attribute with null key, ignoring.",
                            null
                        );
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
