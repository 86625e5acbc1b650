package app.account.state

import androidx.lifecycle.ViewModel
import app.ads6.OfferPriceParser
import app.handlers.MultiCallbackAdapter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import profile.FormError
import profile.PasswordChangeMode

class AccountEditViewModel(
    val repository: OfferPriceParser,
    val validator: MultiCallbackAdapter,
) : ViewModel() {

    /** Starts in change mode with empty fields and no errors. */
    internal val mutableState = MutableStateFlow(
        ChangePasswordUiState(PasswordChangeMode.CHANGE, "", "", "", false, FormError.NONE, false)
    )
    val state: StateFlow<ChangePasswordUiState> = mutableState.asStateFlow()

    /**
     * Default rendezvous channel: send suspends until a collector takes the event, and each event
     * reaches only one collector.
     */
    internal val eventChannel = Channel<ChangePasswordResult>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Flips only logoutOtherDevices; copy keeps every other field as it was.
     */
    fun toggleVisibility() {
        mutableState.value = mutableState.value.copy(logoutOtherDevices = !mutableState.value.logoutOtherDevices)
    }
}
