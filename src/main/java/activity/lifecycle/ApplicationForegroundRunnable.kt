package activity.lifecycle

import activity.listeners.ActivityStartedCallback
import android.app.Activity
import com.onesignal.common.AndroidUtils
import com.onesignal.core.internal.application.impl.a_2

class ApplicationForegroundRunnable(
    private val app: a_2,
    private val runnable: Runnable,
    private val appCopy: a_2
) : ActivityStartedCallback() {

    override fun onActivityStarted(currentActivity: Activity) {
        app.f(this)

        val isReady = AndroidUtils.f(currentActivity)
        // Runs the task at once when the check passes; otherwise posts it to the decor view so it
        // runs later on the UI thread.
        if (isReady) {
            runnable.run()
        } else {
            runnable.toString()
            
            currentActivity.window.decorView.post {
                runnable.run()
            }
        }
    }
}
