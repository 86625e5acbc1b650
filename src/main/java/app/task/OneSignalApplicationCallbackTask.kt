package app.task

import activity.lifecycle.ApplicationForegroundRunnable

/**
 * Moved from [TaskRunnable] kind 19 (nothing in the tree creates it): OneSignal's application (process lifecycle) callback, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class OneSignalApplicationCallbackTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 ->  {
                val application: com.onesignal.core.internal.application.impl.a_2 =
                    (this.target as com.onesignal.core.internal.application.impl.a_2)
                val processLifecycleOwnerRunnable: Runnable = this.argument as Runnable
                val processLifecycleOwner: com.onesignal.core.internal.application.impl.a_2 =
                    this.extra as com.onesignal.core.internal.application.impl.a_2;
                application.a(ApplicationForegroundRunnable(application, processLifecycleOwnerRunnable, processLifecycleOwner))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
