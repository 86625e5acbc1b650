package app.account.state

import androidx.lifecycle.ViewModel
import app.ads6.OfferPriceParser
import app.handlers.MultiCallbackAdapter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class AccountEditViewModel(
    val repository: OfferPriceParser,
    val validator: MultiCallbackAdapter,
) : ViewModel() {

    private val mutableState = MutableStateFlow(AccountEditUiState())
    val state: StateFlow<AccountEditUiState> = mutableState.asStateFlow()

    /**
     * Default rendezvous channel: send suspends until a collector takes the event, and each event
     * reaches only one collector.
     */
    private val eventChannel = Channel<AccountEditEvent>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Flips only logoutOtherDevices; copy keeps every other field as it was.
     */
    fun toggleVisibility() {
        mutableState.value = mutableState.value.copy(logoutOtherDevices = !mutableState.value.logoutOtherDevices)
    }
}
