package app.account.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile.ErrorMessage
import profile.NetworkIssue
import account.AccountRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class FormViewModel @Inject constructor(private val api: AccountRepository) : ViewModel() {

    /** Starts at the confirm step with no reason typed and nothing sent. */
    @JvmField
    val mutableState = MutableStateFlow(DeleteAccountUiState(DeleteAccountStep.CONFIRM, "", false, null))
    val state: StateFlow<DeleteAccountUiState> = mutableState.asStateFlow()

    /**
     * Rendezvous channel read through receiveAsFlow, so each event goes to a single collector and
     * is never replayed.
     */
    private val eventChannel = Channel<TransientError>()
    val events = eventChannel.receiveAsFlow()

    /** The confirmation text typed on the confirm step; it goes out as the deletion reason. */
    fun onDeleteConfirmationChanged(text: String) {
        mutableState.update { it.copy(reason = text) }
    }

    /** Sends the deletion once; the step moves to SUCCESS or FAILED when the server answers. */
    fun onDeleteButtonClicked() {
        val current = mutableState.value
        if (current.isSubmitting || current.step != DeleteAccountStep.CONFIRM) return
        mutableState.value = current.copy(isSubmitting = true, failure = null)
        viewModelScope.launch { deleteAccount(current) }
    }

    /**
     * The deletion request with [current]'s reason (AnswerFeedbackAction kind 24, which ProfileDeleteAction's
     * submit launches): the step moves to SUCCESS or FAILED when the server answers.
     */
    suspend fun deleteAccount(current: DeleteAccountUiState) {
        when (val result = api.deleteAccount(current.reason)) {
            is Success<*> -> mutableState.update {
                it.copy(step = DeleteAccountStep.SUCCESS, isSubmitting = false)
            }
            is Failure -> {
                val exception = result.exception
                // No connection, a timeout or a 5xx counts as a network issue; any other failure is
                // an error without a message of its own.
                val error = when {
                    exception is HttpError && exception.code !in 500..599 -> ErrorMessage(null)
                    exception is GenericError -> ErrorMessage(exception.reason)
                    else -> NetworkIssue
                }
                mutableState.update {
                    it.copy(step = DeleteAccountStep.FAILED, isSubmitting = false, failure = error)
                }
                eventChannel.send(TransientError(error))
            }
            is IdleState -> mutableState.update { it.copy(isSubmitting = false) }
        }
    }

    /** From the failed step, back to the confirm step to try again. */
    fun onDeleteOptionClicked() {
        mutableState.update {
            if (it.step == DeleteAccountStep.FAILED) it.copy(step = DeleteAccountStep.CONFIRM, failure = null) else it
        }
    }
}
