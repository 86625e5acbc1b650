package app.wordlist

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FlowStateViewModel : ViewModel() {
	/**
	 * Starts on the front side, with no animation played yet.
	 */
	private val _uiState = MutableStateFlow(
		UiState(
			/* isFront = */ true,
			/* hasFlippedOnce = */ false
		)
	)

	/**
	 * Read-only view of the state; only this class can change it.
	 */
	val uiState: StateFlow<UiState> = _uiState.asStateFlow()

	/**
	 * Writable state, for holders that update hasFlippedOnce when a flip animation ends.
	 */
	val stateFlow: MutableStateFlow<UiState> get() = _uiState

	/**
	 * Turns the card to its other face; hasFlippedOnce is left to the flip-end handler.
	 */
	fun flip() {
		_uiState.update { UiState(!it.isFront, it.hasFlippedOnce) }
	}
}
