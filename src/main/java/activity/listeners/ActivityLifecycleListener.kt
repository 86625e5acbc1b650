package activity.listeners

import android.app.Activity

/** Told when one of the app's activities starts or stops. */
interface ActivityLifecycleListener {
    fun onActivityStarted(activity: Activity)

    fun onActivityStopped(activity: Activity)
}
