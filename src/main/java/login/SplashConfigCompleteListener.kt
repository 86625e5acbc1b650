package login

import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.activity.splash.SplashStepRunnable
import com.belmevex.heyjapan.activity.splash.SplashTask
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.StartupTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The OnCompleteListener role of the R8-merged login.ActionTask (the splash screen's startup task
 * completion), moved here because nothing in the tree creates it: no creation passes an AnalyticsManager
 * and a SplashTask, and SplashActivity here has no launchState/handler. The lines are as they stood
 * there.
 */
@Suppress("UNCHECKED_CAST")
class SplashConfigCompleteListener : OnCompleteListener<Any?> {
    val kind: Int
    val owner: Any?
    val secondary: Any?
    val primary: Any?
    val extra: Any?

    constructor(owner: Any?, primary: Any?, secondary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.primary = primary
        this.secondary = secondary
        this.extra = extra
    }

    override fun onComplete(task: Task<Any?>) {
        val analyticsManager = this.owner as AnalyticsManager
        val splashActivity = (this.primary as SplashTask).activity
        val componentActivity = this.secondary as SplashActivity
        val splashTask = this.extra as SplashTask?
        if (task.isSuccessful && task.result != null) {
            // A launchState above 0 means the next splash step is already scheduled, so the step
            // is posted at most once across completions.
            if (splashActivity.launchState <= 0) {
                splashActivity.launchState = 2
                splashActivity.handler.postDelayed(SplashStepRunnable(splashActivity, 2), 500L)
            }
            // On success the startup task runs even when the splash step was already posted.
            AnalyticsManager.executor.execute(StartupTask(analyticsManager, componentActivity, splashTask, 1))
            return
        }
        // On failure the splash still advances after 500 ms, unless it already has.
        if (splashActivity.launchState > 0) {
            return
        }
        splashActivity.launchState = 2
        splashActivity.handler.postDelayed(SplashStepRunnable(splashActivity, 2), 500L)
    }
}
