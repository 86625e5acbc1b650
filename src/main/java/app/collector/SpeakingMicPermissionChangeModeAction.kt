package app.collector

import kotlinx.coroutines.flow.update
import belmeria.OpenModeAction
import belmeria.BelmeRiaSpeakingViewModel

/**
 * Kind 10 of the R8-merged SessionDeferredAction, moved here because nothing in the tree creates it:
 * the speaking session's mic permission "change mode" (BelmeRiaSpeakingViewModel is in no file). The lines are as they stood there.
 */
class SpeakingMicPermissionChangeModeAction(
    private val receiver: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return run {
                val o = (receiver as BelmeRiaSpeakingViewModel).sessionHost
                if (o.host.getUiState().micPermissionDenied) {
                    o.analytics.log("vnb_mic_permission_action", mapOf("action" to "change_mode"))
                    o.pendingPermission = false
                    val vm3Binding = o.host.binding as BelmeRiaSpeakingViewModel
                    vm3Binding.uiState.update { it.copy(micPermissionDenied = false) }
                    val vm4Binding = o.host.binding as BelmeRiaSpeakingViewModel
                    val id = vm4Binding.sessionId
                    // Without a session id there is no mode to open, so only the denied flag is
                    // cleared.
                    if (id != null) {
                        vm4Binding.navigate(
                            OpenModeAction(vm4Binding.sessionHelper.toPractice(id))
                        )
                    }
                }
                unit
        }
    }
}
