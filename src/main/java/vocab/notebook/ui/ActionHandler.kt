/*
 * Works as a function object whose behaviour depends on kind. Kind 0 turns a SessionAction into a
 * router event, or an audio replay, on the owner's view model. Any other kind turns an Int into
 * its decimal text.
 */
package vocab.notebook.ui

import common.ui.SessionAction
import model.RoundEvent
import syrevel.RoundPhase
import session.ReplayAudio

class ActionHandler(
    val kind: Int,
    val owner: BelmeRiaFragment5,
) : (Any?) -> Any {

    /**
     * Returns Unit for kind 0 and a String for every other kind. The unchecked casts throw if
     * value is null or of another type.
     */
    override fun invoke(value: Any?): Any {
        if (kind == 0) {
            val action = value as SessionAction
            val currentState = owner.viewModel
            // FINISH is ignored during RETRY_BRIDGE, or in MAIN_ROUND while any result is false.
            val isAudioBusy = action == SessionAction.FINISH &&
                (
                    currentState.phase == RoundPhase.RETRY_BRIDGE ||
                        (currentState.phase == RoundPhase.MAIN_ROUND && currentState.roundState.value.answerResults.contains(false))
                    )
            if (!isAudioBusy) {
                val intentHub = currentState.controls
                val router = intentHub.router
                when (action) {
                    SessionAction.STEP -> router.dispatch(RoundEvent.STEP)
                    SessionAction.JUMP -> router.dispatch(RoundEvent.JUMP)
                    SessionAction.REPLAY -> {
                        // REPLAY goes straight to the player instead of the router, so it never
                        // becomes a RoundEvent.
                        intentHub.player.handle(ReplayAudio)
                    }
                    SessionAction.FINISH -> router.dispatch(RoundEvent.FINISH)
                }
            }
            return Unit
        }
        // For example, 42 becomes "42".
        val viewRes = value as Int
        return viewRes.toString()
    }
}
