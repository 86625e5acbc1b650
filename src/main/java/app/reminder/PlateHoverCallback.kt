package app.reminder

import vocabgame.GameSound
import belmeria.PlateGameViewModel
import belmeria.PlateStatus

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 7 (nothing in the tree creates it): the plate game's plate hover (PlateGameViewModel: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class PlateHoverCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            7 -> {
                val plateId = p1 as String
                val viewModel = boundReceiver as PlateGameViewModel
                if (viewModel.isPlaying()) {
                    val plates = viewModel.uiState.value.plates
                    if (plates.any { it.id == plateId && it.status == PlateStatus.NORMAL }) {
                        viewModel.hoveredPlateId = plateId
                        viewModel.playSound(GameSound.PLATE_PICK)
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
