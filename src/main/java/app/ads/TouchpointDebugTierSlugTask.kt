package app.ads

import app.command.SetFakeTier
import command.SetDebugValue
import debugtools.PlatinumTouchpointDebugViewModel
import tier.PlatinumTier

/**
 * Kind 20 of CoroutineTask, moved here with its lines unchanged: the platinum touchpoint debug
 * screen's "set fake tier and debug value" step. Nothing creates it: its one builder,
 * app.ai.TouchpointViewModel.updateSessionSlug, is called by nothing (TouchpointViewModel itself
 * is used only by the debug launcher proposed for leaving out), and debugtools.
 * PlatinumTouchpointDebugViewModel, command.SetDebugValue and tier.PlatinumTier are in no file.
 */
class TouchpointDebugTierSlugTask(
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) {
    suspend fun invoke(scope: Any?): Any? {
        return run {
                val store = (receiver as PlatinumTouchpointDebugViewModel).store
                store.dispatch(SetFakeTier(extraArg as PlatinumTier))
                store.dispatch(SetDebugValue(stringArg as String))
        }
    }
}
