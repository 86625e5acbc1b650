/*
 * Runs one of five jobs, chosen by type, each time it is invoked with a single argument, and
 * returns that job's result. Types 0 and 1 post a notification along the same path: localized
 * strings, a channel on API 26 and later, a builder, a SplashActivity deeplink, then notify. Type
 * 0 posts an expiry push from a QuasaLiaPushContent, and type 1 posts a Black Friday push from a
 * PushType. Type 2 checks whether a package can receive a PNG share, type 3 resolves a theme
 * attribute, and every other type downloads a String model through Glide and waits for it. Each
 * branch casts the argument to its own type, so a mismatched argument throws ClassCastException.
 */
package app.platinum

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.blackfriday.PushType
import app.helpers.StringHelpers
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.quasalia.QuasaLiaPushContent
import app.tracking2.getBlackFridayPushConfig
import app.util.SystemHelper
import app.util5.AppUtils
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import java.io.File

class NotificationTask(
    val context: Context,
    val type: Int,
) : (Any?) -> Any? {

    /**
     * This constructor accepts a BroadcastReceiver but keeps only the context and the type.
     */
    constructor(receiver: BroadcastReceiver, context: Context, type: Int) : this(context, type)

    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                arg as QuasaLiaPushContent
                val pushType = arg.type
                // A null or blank price counts as no price, which picks the body variant that has
                // no price in it.
                val length = arg.priceText?.takeUnless { it.isBlank() }
                // Ordinals 0 and 1 each pick a title and one of two bodies, depending on whether a
                // price exists. Ordinal 2 has one fixed body with no arguments, and any other
                // ordinal throws.
                val texts = when (pushType.ordinal) {
                    0 -> Triple(2131953739, if (length != null) 2131953737 else 2131953738, com.bumptech.glide.BindingHelpers.listOfNotNull(length))
                    1 -> Triple(2131953736, if (length != null) 2131953734 else 2131953735, com.bumptech.glide.BindingHelpers.listOfNotNull(length))
                    2 -> Triple(2131953741, 2131953740, emptyList<String>())
                    else -> throw NoWhenBranchMatchedException()
                }
                val titleRes = texts.first
                val bodyRes = texts.second
                val bodyArgs = texts.third
                val deeplinkType = pushType.deeplinkType
                // Each push type gets its own id, used as both the notification id and the
                // PendingIntent request code. Ordinal 2 gives 121222, so a new push of the same
                // type replaces the older notification.
                val notifId = pushType.ordinal + 121220
                val localizedContext = LocaleHelper.onAttach(context)
                // Notification channels exist only from API 26, so older devices skip channel
                // creation.
                if (Build.VERSION.SDK_INT >= 26) {
                    SystemHelper.proguardReserved()
                    val channel = SystemHelper.quasaLiaChannel(
                        localizedContext.getString(2131953728)
                    )
                    val nm = context.getSystemService("notification") as? NotificationManager
                    nm?.createNotificationChannel(channel)
                }
                // Title and body are read from the localized context's resources, while the
                // builder, intent and notify use the original context.
                val res = localizedContext.resources
                val title = res.getString(titleRes)
                val body = res.getString(bodyRes, *bodyArgs.toTypedArray())
                // The builder, style and the auto-cancel flag (16) are NotificationCompat's; its
                // setters cut title, text and big text to the same length limit.
                val builder = NotificationCompat.Builder(context, "platinum_expiry")
                builder.setSmallIcon(2131231470)
                builder.setContentTitle(title)
                builder.setContentText(body)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
                builder.setAutoCancel(true)
                // 1 is NotificationCompat.PRIORITY_HIGH, which applies only where channel
                // importance does not.
                builder.setPriority(1)
                // The intent opens SplashActivity in a new or cleared task, carrying the deeplink
                // type and a notification source extra.
                val intent = Intent(context, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("type", deeplinkType)
                    .putExtra("extra_deeplink_source", "notification")
                builder.setContentIntent(PendingIntent.getActivity(
                    context,
                    notifId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))
                // A failure in notify is logged and not rethrown, so the branch returns true only
                // when notify completed.
                runCatching { NotificationManagerCompat.from(context).notify(notifId, builder.build()) }
                    .onFailure {
                        StringHelpers.logInfo(4, "QuasaLiaNotify: notify() l\u1ed7i - ", it.message, "QuasaLiaNotify")
                    }
                    .isSuccess
            }

            1 -> {
                arg as PushType
                // All of this push's ids, resources, arguments and deeplink come from its Black
                // Friday config.
                val config = arg.getBlackFridayPushConfig()
                val id = config.notificationId
                val args = config.bodyArgs
                val res = config.bodyRes
                val localizedContext = LocaleHelper.onAttach(context)
                if (Build.VERSION.SDK_INT >= 26) {
                    SystemHelper.proguardReserved()
                    val channel = SystemHelper.blackFridayChannel(
                        localizedContext.getString(2131952362)
                    )
                    val nm = context.getSystemService("notification") as? NotificationManager
                    nm?.createNotificationChannel(channel)
                }
                val resources = localizedContext.resources
                val title = resources.getString(config.titleRes, *config.titleArgs.toTypedArray())
                // When bodyQuantity is present, the body uses the plural form that quantity
                // selects, so 3 picks the form for 3, and it is still formatted with bodyArgs.
                // When bodyQuantity is absent, the body is a plain formatted string.
                val body =
                    config.bodyQuantity?.let { resources.getQuantityString(res, it, *args.toTypedArray()) }
                        ?: resources.getString(res, *args.toTypedArray())
                // The builder, style and the auto-cancel flag (16) are NotificationCompat's; its
                // setters cut title, text and big text to the same length limit.
                val builder = NotificationCompat.Builder(context, "event_black_friday")
                builder.setSmallIcon(2131231470)
                builder.setContentTitle(title)
                builder.setContentText(body)
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
                builder.setAutoCancel(true)
                builder.setPriority(1)
                val intent = Intent(context, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("type", config.deeplinkType)
                    .putExtra("extra_deeplink_source", "notification")
                // The config's notificationId is also the request code, so each id keeps its own
                // PendingIntent and a later push replaces its extras.
                builder.setContentIntent(PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))
                runCatching { NotificationManagerCompat.from(context).notify(id, builder.build()) }
                    .onFailure {
                        StringHelpers.logInfo(4, "BlackFridayNotify: notify() l\u1ed7i - ", it.message, "BlackFridayNotify")
                    }
                    .isSuccess
            }

            2 -> {
                arg as String
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .setPackage(arg)
                // The 0 flags add no extra match filtering. An empty result, for example for a
                // package that isn't installed, makes this branch return false.
                val list = context.packageManager.queryIntentActivities(intent, 0)
                list.isNotEmpty()
            }

            3 -> {
                arg as Int
                AppUtils.resolveThemeAttrData(arg, context)
            }

            else -> {
                arg as String
                // Tải file về bộ nhớ đệm và chờ đến khi tải xong.
                // Glide's download-only request (as File, DOWNLOAD_ONLY options); submit() is its
                // own RequestFutureTarget at original size, delivered on the direct executor.
                val request = com.bumptech.glide.Glide.with(context)
                    .downloadOnly()
                    .load(arg)
                val future = request.submit()
                // get() blocks the calling thread until the download finishes, and a failed load
                // comes out of get() as an exception.
                future.get()
                Unit
            }
        }
    }
}
