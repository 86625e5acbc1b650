/*
 * Runs one popup attempt from start to finish. Automatic attempts are checked first; then the sale
 * lookup and progress wait run on the IO dispatcher while a refresh runs alongside them. If the
 * result type matches and the host is free, it marks the popup as shown, records the time window,
 * logs a view, shows the dialog and then preloads a chime. Every early exit reports a PopupResult
 * to the callback.
 */
package app.blackfriday2

import androidx.lifecycle.LifecycleCoroutineScope
import app.ads3.DialogCallbacks
import app.analytics.ScreenEventNames
import app.blackfriday.IconNotPlayed as IconNotPlayed
import app.blackfriday.PlaybackSound
import eventcleanup.PopupHost
import app.settings2.ActionDialog
import app.image.ThemeChooserEffect
import app.holder.LazyActivityHolder
import eventcleanup.PopupResult
import com.belmevex.heyjapan.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventPopupCoroutine(
    private val source: String,
    private val controller: BlackFridayEventController,
    private val callback: PopupHost,
    private val onDismiss: () -> Unit,
    private val activityHolder: LazyActivityHolder,
    private val lifecycleOwner: LifecycleCoroutineScope,
) {
    suspend fun run(scope: CoroutineScope) {
        val isAuto = source == "auto"
        if (isAuto) {
            // A popup already shown in this controller's lifetime blocks further automatic
            // attempts.
            if (controller.popupShown) {
                callback.report(PopupResult.NOTHING_TO_SHOW); return
            }
            // Automatic attempts also stop when the sale settings are enabled while
            // ScreenEventNames is disabled.
            if (controller.settings.state.enabled && !ScreenEventNames.enabled) {
                callback.report(PopupResult.NOTHING_TO_SHOW); return
            }
        }

        val result = withContext(controller.ioDispatcher) {
            EventStartupSync(controller).fetchSale()
        }
        // Any lookup result other than IconNotPlayed ends the attempt.
        if (result !is IconNotPlayed) {
            callback.report(PopupResult.NOTHING_TO_SHOW); return
        }

        // Starting the refresh before the progress wait lets the two overlap. runCatching turns
        // failures into a Result, which is never checked.
        val fetchJob = scope.async { EventRefreshWorker(controller).refreshMutex() }
        val sale = withContext(controller.ioDispatcher) { EventStartupSync(controller).waitForProgress() }

        // This runs after both waits, so a host that became busy during them is reported as
        // HOST_BUSY.
        if (!callback.isAvailable()) {
            callback.report(PopupResult.HOST_BUSY); return
        }

        // Only "auto" and "push" set the flag, so either one blocks later automatic attempts.
        // Other sources can repeat.
        if (isAuto || source == "push") {
            controller.popupShown = true
        }
        if (isAuto) {
            // Launched on appScope so the record outlives this lifecycle-bound coroutine.
            controller.appScope.launch { EventStartupSync(controller).updateTimeWindow() }
        }
        onDismiss()

        val tracker = controller.analytics.tracker
        tracker.trackEventWithParams("bf_popup_view", mapOf("source" to source))

        val bridge = ThemeChooserEffect(controller, lifecycleOwner, callback, activityHolder, source, 2)
        val callbacks = DialogCallbacks(
            bridge,
            PopupLaterAction(controller, isAuto, callback),
            PopupLaterAction(isAuto, controller, callback),
        )
        // The cast throws if the holder's data is not a MainActivity.
        val activity = activityHolder.data as MainActivity
        ActionDialog(activity, sale.originalPrice, sale.segment, callbacks).show()

        // The chime is prepared only after the dialog is showing and the refresh has finished.
        fetchJob.await()

        // The volume is set only when preloading reports success.
        val preloaded = controller.delayScheduler.preloadSound(PlaybackSound.CHIME, 300)
        if (preloaded) {
            controller.chimeState.setSfxVolume(PlaybackSound.CHIME, 1.0f)
        }
    }
}
