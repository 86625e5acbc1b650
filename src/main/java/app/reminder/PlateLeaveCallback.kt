package app.reminder

import vocabgame.GameSound
import belmeria.PlateGameViewModel
import belmeria.PlatePhase

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 8 (nothing in the tree creates it): the plate game's plate leave (PlateGameViewModel: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class PlateLeaveCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            8 -> {
                val plateId = p1 as String
                val viewModel = boundReceiver as PlateGameViewModel
                val uiState = viewModel.uiState
                val session = viewModel.session
                // Leaving a plate other than the hovered one does nothing.
                if (viewModel.hoveredPlateId == plateId) {
                    viewModel.hoveredPlateId = null
                    // The return sound is skipped for the picked plate. Resuming happens only
                    // while still PLAYING, so leaving a plate after a pick does not restart the
                    // clock during judging.
                    if (viewModel.selectedPlateId != plateId && session.isRunning()) {
                        viewModel.playSound(GameSound.PLATE_RETURN)
                    }
                    if (session.isRunning() && uiState.value.phase == PlatePhase.PLAYING) {
                        viewModel.resumeAt(session.now())
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
