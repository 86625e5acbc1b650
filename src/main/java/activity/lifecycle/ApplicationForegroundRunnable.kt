package activity.lifecycle

import android.app.Activity
import com.onesignal.common.AndroidUtils
import com.onesignal.core.internal.application.ActivityLifecycleHandlerBase
import com.onesignal.core.internal.application.impl.ApplicationService

/** OneSignal's ApplicationService decorViewReady handler (merged in by R8); it runs on the library's types. */
class ApplicationForegroundRunnable(
    private val app: ApplicationService,
    private val runnable: Runnable,
    private val appCopy: ApplicationService
) : ActivityLifecycleHandlerBase() {

    override fun onActivityAvailable(currentActivity: Activity) {
        app.removeActivityLifecycleHandler(this)

        val isReady = AndroidUtils.isActivityFullyReady(currentActivity)
        // Runs the task at once when the check passes; otherwise waits again for the decor view.
        if (isReady) {
            runnable.run()
        } else {
            appCopy.decorViewReady(currentActivity, runnable)
        }
    }
}
