package app.flow

import android.content.BroadcastReceiver
import android.content.Context
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.BlackFridayNotificationReceiver
import app.blackfriday.PushType
import java.util.TimeZone
import actions.ReceiverContextAction
import callbacks.ReceiverContextCallback

/**
 * Moved from app.flow.PromoNotificationCoroutine kind 6: fires BlackFridayNotificationReceiver's push for a PushType and finishes the pending result.
 * Nothing in the tree creates PromoNotificationCoroutine with 6. The lines are as they stood there.
 * (Its constructor is the one of kind 3, in PromoExpiryFireBlock.kt.)
 */
class PromoBlackFridayFireBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            6 -> {
                val pendingResult = tertiary as BroadcastReceiver.PendingResult
                val receiver = primary as BlackFridayNotificationReceiver
                try {
                    val fireHandler = receiver.fireHandler
                    // the clock is injected late; reading it fails fast when it was never set
                    receiver.clock
                    val context = auxiliary as Context
                    fireHandler.fire(
                        secondary as PushType,
                        enabled,
                        System.currentTimeMillis(),
                        TimeZone.getDefault(),
                        ReceiverContextAction(receiver, context, 13),
                        ReceiverContextCallback(receiver, context, 1),
                    )
                } finally {
                    // Same rule as case 3: the pending result is finished on every exit path.
                    pendingResult.finish()
                }
                Unit
            }
            else -> Unit
        }
    }
}
