package app.collector

import belmeria.PracticeSettingsAction
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 9 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's mic permission "open settings" (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingMicPermissionSettingsAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = (receiver as BelmeRiaSpeakingViewModel).sessionHost
                if (o.host.getUiState().micPermissionDenied) {
                    o.analytics.log("vnb_mic_permission_action", mapOf("action" to "open_settings"))
                    // The flag records the trip to settings. The change_mode action below clears
                    // it.
                    o.pendingPermission = true
                    (o.host.binding as BelmeRiaSpeakingViewModel)
                        .navigate(PracticeSettingsAction)
                }
                unit
        }
    }
}
