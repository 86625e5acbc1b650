package app.platinum

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.quasalia.ExpiryNotification
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import offers.Navigator

/**
 * Opens the Platinum upgrade sheet from the expiry popup's action (QuasaLiaGate's navigator), on
 * the screen in front, the one the popup was shown on; its analytics source is the popup's
 * touchpoint. With no screen in front nothing opens.
 */
@Singleton
class QuasaLiaPurchaseNavigator @Inject constructor(@ApplicationContext context: Context) : Navigator {

    private var resumed: WeakReference<FragmentActivity>? = null

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    if (activity is FragmentActivity) resumed = WeakReference(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    if (resumed?.get() === activity) resumed = null
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            },
        )
    }

    override fun openPurchase(snapshot: ExpiryNotification) {
        val activity = resumed?.get() ?: return
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        UiHelpers2.showUpgradeSheet(activity.supportFragmentManager, FrameTier.PLATINUM, snapshot.popupType.source)
    }
}
