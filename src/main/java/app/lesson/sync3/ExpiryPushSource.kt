package app.lesson.sync3

import app.auth.listeners.ActionSupplier
import app.platinum.expiry.QuasaLiaIntentFactory
import app.quasalia.ExpiryPushType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The test page's expiry pushes (TestModeController): fires one now through
 * QuasaLiaNotificationReceiver, or cancels the scheduled ones.
 */
class ExpiryPushSource(
    private val intents: QuasaLiaIntentFactory,
) {
    /** The dispatcher the pushes are fired and cancelled on. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Sends the [type] push to the receiver at once, bypassing its timing checks. */
    fun firePush(type: ExpiryPushType) {
        val requestCode = type.ordinal + 121220
        intents.context.sendBroadcast(intents.createIntent(type, requestCode, true))
    }

    /** Cancels the scheduled alarm of every push type (ActionSupplier kind 6). */
    fun clearPush() {
        ActionSupplier(intents, 6).invoke()
    }
}
