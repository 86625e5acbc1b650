package auth2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.ViewModel
import app.auth4.AuthApiSource
import app.coroutine.state.Failure
import app.coroutine.state.Success
import app.dispatch10.DispatchWrapper
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AuthDeviceLimitViewModel @Inject constructor(@Named("auth_api") private val repository: DispatchWrapper) : ViewModel() {

    internal val _state = MutableStateFlow(AuthDeviceLimitUiState())
    /**
     * This is a read-only view, so state changes can only come through _state inside this class.
     */
    val state: StateFlow<AuthDeviceLimitUiState> = _state.asStateFlow()

    var query: String = ""

    /**
     * Logs the devices [ids] out with the manage-logout token held in [query] (KickDeviceDialog's
     * submit, AppTaskLambda kind 14): the sheet shows loading, then logoutSuccess or the error.
     * The wrapped repository is the account API (AuthApiSource).
     */
    suspend fun logoutDevices(ids: List<Long>) {
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        val api = repository.delegate as AuthApiSource
        when (val result = api.logoutDevices(query, ArrayList(ids.map { it.toString() }))) {
            is Success -> _state.update { it.copy(isLoading = false, logoutSuccess = true) }
            is Failure -> _state.update { it.copy(isLoading = false, errorMessage = result.exception.message) }
            else -> _state.update { it.copy(isLoading = false) }
        }
    }
}
