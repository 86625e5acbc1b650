package app.reminder

import kotlinx.coroutines.flow.update
import vocabgame.GameSound
import belmeria.PlateGameViewModel
import belmeria.PlatePhase
import belmeria.PlateStatus

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 6 (nothing in the tree creates it): the plate game's plate pick (PlateGameViewModel, PlateStatus, PlatePhase: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class PlatePickCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            6 -> {
                val plateId = p1 as String
                val viewModel = boundReceiver as PlateGameViewModel
                val session = viewModel.session
                val uiState = viewModel.uiState
                if (viewModel.isPlaying()) {
                    val state = uiState.value
                    val plate = state.plates.firstOrNull { it.id == plateId }
                    // Taps are ignored on missing plates, on plates no longer NORMAL, and on
                    // plates left over from an earlier round.
                    if (plate == null || plate.status != PlateStatus.NORMAL || plate.round != state.round) {
                        return Unit
                    }
                    val now = session.now()
                    // A hovered plate already played the pick sound, so the sound is not repeated
                    // on the pick.
                    if (viewModel.hoveredPlateId != plateId) {
                        viewModel.playSound(GameSound.PLATE_PICK)
                    }
                    viewModel.selectedPlateId = plateId
                    viewModel.isJudging = true
                    // The time window is frozen at the pick so the 400 ms judging phase does not
                    // use up play time.
                    viewModel.timeWindow = viewModel.timeWindow?.frozenAt(now)
                    viewModel.judgeUntil = session.deadline(400L, now)
                    uiState.update { current ->
                        viewModel.normalize(
                            current.copy(
                                phase = PlatePhase.JUDGING,
                                plates = PlateGameViewModel.withPlateStatus(current.plates, plateId, PlateStatus.FLYING),
                                throwProgress = viewModel.throwProgress(now),
                                isLocked = true,
                            )
                        )
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
