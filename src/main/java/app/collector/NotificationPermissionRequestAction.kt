package app.collector

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.sale2.MathUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

/**
 * Kind 4 of the R8-merged SessionActionHandler, moved here because nothing in the tree creates it
 * (the only creator, NotebookEventCollector, passes 7): the notification permission request (activity.notificationLauncher is absent in the tree's BelmeRiaSessionActivity). The lines are as they stood there.
 */
class NotificationPermissionRequestAction(
    private val activity: BelmeRiaSessionActivity,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (4) {
            4 -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions open
                // the app's notification settings screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
                } else {
                    // Any failure to start the settings screen is logged and swallowed rather than
                    // propagated.
                    try {
                        activity.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        )
                    } catch (th: Throwable) {
                        MathUtils.logException(th)
                    }
                }
                unit
            }
            else -> unit
        }
    }
}
