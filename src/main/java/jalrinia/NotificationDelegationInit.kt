package jalrinia

import android.content.Context
import android.content.pm.PackageManager
import app.instrument.InstrumentHelper
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

/**
 * initNotificationDelegation of the R8-merged AppHelpers companion, moved here because nothing in the
 * tree calls it: Firebase Messaging's proxy-notification initialisation (its runnable is R8-merged
 * into androidx.fragment.app.f_2; library code). The lines are as they stood there.
 */
object NotificationDelegationInit {
        fun initNotificationDelegation(context: Context) {
            val sharedPrefs = InstrumentHelper.getFcmPreferences(context)
            // Runs only while this preference is false. Nothing here sets it, so it repeats on
            // every call until something else does.
            if (!sharedPrefs.getBoolean("proxy_notification_initialized", false)) {
                // Delegation defaults to on when the manifest metadata key is absent or the
                // package lookup fails.
                var isEnabled = true
                try {
                    val applicationContext = context.applicationContext
                    val pm = applicationContext.packageManager
                    if (pm != null) {
                        val appInfo =
                            pm.getApplicationInfo(
                                applicationContext.packageName,
                                PackageManager.GET_META_DATA,
                            )
                        if (appInfo != null && appInfo.metaData != null &&
                            appInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                        ) {
                            isEnabled = appInfo.metaData.getBoolean(
                                "firebase_messaging_notification_delegation_enabled",
                            )
                        }
                    }
                } catch (_: PackageManager.NameNotFoundException) {
                }
                // Below Android Q nothing further is done.
                if (!PlatformVersion.isAtLeastQ()) {
                    Tasks.forResult<Void?>(null)
                } else {
                    val tcs = TaskCompletionSource<Void?>()
                    androidx.fragment.app.f_2(
                        context,
                        isEnabled,
                        tcs,
                        5,
                    ).run()

                    tcs.task
                }
            }
        }
}
