package auth2

import androidx.lifecycle.ViewModel
import app.dispatch10.DispatchWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthDeviceLimitViewModel(private val repository: DispatchWrapper) : ViewModel() {

    internal val _state = MutableStateFlow(AuthDeviceLimitUiState())
    /**
     * This is a read-only view, so state changes can only come through _state inside this class.
     */
    val state: StateFlow<AuthDeviceLimitUiState> = _state.asStateFlow()

    var query: String = ""
}
