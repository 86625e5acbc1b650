package app.ads3

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.log.AppLog
import com.belmevex.heyjapan.clean_architecture.feature.monthly_offer.presentation.ZenveTorNotificationReceiver
import java.util.TimeZone

/**
 * Stage 4 of app.ads3.SuspendTask (ZenveTorNotificationReceiver's offer decision and notification on goAsync), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class ZenveTorOfferNotifyTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 4

    suspend fun run(): Any? = when (stage) {
        4 -> {
            val notificationContext = first as Context
            val pendingResult = second as BroadcastReceiver.PendingResult
            try {
                val tracker = (receiver as ZenveTorNotificationReceiver).fire

                val decision =
                    tracker.notificationMessage(
                        System.currentTimeMillis(),
                        TimeZone.getDefault(),
                        NotificationManagerCompat.from(notificationContext).areNotificationsEnabled() &&
                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                                ContextCompat.checkSelfPermission(
                                    notificationContext,
                                    Manifest.permission.POST_NOTIFICATIONS,
                                ) == PackageManager.PERMISSION_GRANTED)
                    )

                // A null decision means no offer is shown for this time and zone.
                if (decision != null) {
                    ZenveTorNotificationReceiver.showOfferNotification(
                        receiver,
                        notificationContext,
                        decision,
                    )
                }
            } catch (e: Exception) {
                AppLog.write(4, "ZenveTorNotify: bắn lỗi - ${e.message}", "ZenveTorNotify")
            } finally {
                // Runs in finally, so the broadcast is finished even when deciding or showing the
                // offer throws.
                pendingResult.finish()
            }
            Unit
        }
        else -> Unit
    }
}
