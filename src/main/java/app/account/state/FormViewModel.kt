package app.account.state

import androidx.lifecycle.ViewModel
import account.AccountRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class FormViewModel(private val api: AccountRepository) : ViewModel() {

    /** Starts at the confirm step with no reason typed and nothing sent. */
    private val mutableState = MutableStateFlow(DeleteAccountUiState(DeleteAccountStep.CONFIRM, "", false, null))
    val state: StateFlow<DeleteAccountUiState> = mutableState.asStateFlow()

    /**
     * Rendezvous channel read through receiveAsFlow, so each event goes to a single collector and
     * is never replayed.
     */
    private val eventChannel = Channel<TransientError>()
    val events = eventChannel.receiveAsFlow()
}
