package app.flow

import android.content.BroadcastReceiver
import android.content.Context
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.expiry.QuasaLiaNotificationReceiver
import app.quasalia.ExpiryPushType
import actions.ReceiverContextAction
import callbacks.ReceiverContextCallback

/**
 * Moved from app.flow.PromoNotificationCoroutine kind 3: fires QuasaLiaNotificationReceiver's expiry notification for an ExpiryPushType and finishes the pending result.
 * Nothing in the tree creates PromoNotificationCoroutine with 3. The lines are as they stood there.
 */
class PromoExpiryFireBlock(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The caller's caseIndex picks the branch: 3 expects a QuasaLiaNotificationReceiver with
     * an ExpiryPushType, and 6 a BlackFridayNotificationReceiver with a PushType. Any other value
     * reaches a branch whose casts do not fit these arguments.
     */
    constructor(
        receiver: BroadcastReceiver,
        type: Enum<*>,
        enabled: Boolean,
        pendingResult: BroadcastReceiver.PendingResult,
        context: Context,
        caseIndex: Int,
    ) : this(caseIndex, receiver, type, pendingResult, enabled, context)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            3 -> {
                val pendingResult = tertiary as BroadcastReceiver.PendingResult
                val receiver = primary as QuasaLiaNotificationReceiver
                try {
                    val fireHandler = receiver.fireHandler
                    val context = auxiliary as Context
                    fireHandler.fire(
                        secondary as ExpiryPushType,
                        enabled,
                        receiver.clock.currentTimeMillis(),
                        receiver.clock.timeZone(),
                        ReceiverContextAction(receiver, context, 9),
                        ReceiverContextCallback(receiver, context, 0),
                    )
                } finally {
                    // Finishing in finally releases the broadcast even when fire throws, so the
                    // receiver never holds its pending result open.
                    pendingResult.finish()
                }
                Unit
            }
            else -> Unit
        }
    }
}
