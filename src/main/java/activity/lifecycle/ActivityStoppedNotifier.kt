/*
 * Applied to a lifecycle listener, passes the activity given at construction to its
 * onActivityStopped callback.
 */
package activity.lifecycle

import activity.listeners.ActivityLifecycleListener
import android.app.Activity

class ActivityStoppedNotifier(private val activity: Activity) : (ActivityLifecycleListener) -> Unit {
    override fun invoke(listener: ActivityLifecycleListener) {
        listener.onActivityStopped(activity)
    }
}
