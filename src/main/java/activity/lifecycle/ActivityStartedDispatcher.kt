/*
 * Applied to a lifecycle listener, calls its onActivityStarted with the activity fixed at
 * construction.
 */
package activity.lifecycle

import activity.listeners.ActivityLifecycleListener
import android.app.Activity

internal class ActivityStartedDispatcher(private val activity: Activity) : (ActivityLifecycleListener) -> Unit {
    override fun invoke(listener: ActivityLifecycleListener) {
        listener.onActivityStarted(activity)
    }
}
