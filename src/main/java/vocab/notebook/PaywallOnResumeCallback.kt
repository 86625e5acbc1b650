/*
 * Waits for the next activity to resume, then shows the upgrade sheet on it. Resumes of the
 * context activity, and of any activity that is not a FragmentActivity, are skipped. The callback
 * must be registered on the same application it holds, because it unregisters itself there before
 * it shows the sheet, so the sheet appears at most once. Only onActivityResumed does any work.
 */
package vocab.notebook

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import billing.FrameTier
import com.bumptech.glide.UiHelpers2

/**
 * One-shot [Application.ActivityLifecycleCallbacks]: the first time an activity other than
 * [context] resumes and can host fragments, it unregisters itself and shows the upgrade sheet there.
 */
class PaywallOnResumeCallback(
    val context: Activity,
    val application: Application,
    val source: String,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // An identity check, so only that exact instance is skipped.
        if (activity === context) return
        if (activity !is FragmentActivity) return
        // Unregistering first keeps any later resume, including one caused by the sheet, from
        // showing it again.
        application.unregisterActivityLifecycleCallbacks(this)
        UiHelpers2.showIapUpgradeSheet(
            activity.supportFragmentManager,
            initialPlan = FrameTier.PLATINUM,
            analyticsSource = source,
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
