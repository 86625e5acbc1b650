package app.wordlist

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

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
}
