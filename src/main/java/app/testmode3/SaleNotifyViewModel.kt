package app.testmode3

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.TimeoutError
import app.coroutine.state.NetworkError
import app.coroutine.state.ProcessingException as ApiError

internal class SaleNotifyViewModel(
    val api: SaleNotifyApi,
    private val repository: SaleNotifyRepository,
    private val notifier: SaleNotifier,
) : ViewModel() {

    private val _stateFlow = MutableStateFlow<SyncOutcome>(SaleNotifyState)
    val stateFlow: StateFlow<SyncOutcome> = _stateFlow

    /**
     * The e-mail dialog's own input state (EmailDialogFragment): [SaleNotifyState] while the user types,
     * [Idle] while a send is in flight, [Invalid] when the typed address failed validation.
     */
    val state = MutableStateFlow<SyncOutcome>(SaleNotifyState)

    private suspend fun syncKindHint(kind: String) {
        val saleActionId = loadSaleActionId()
        if (saleActionId != null) {
            // Collect suspends until the notifier flow completes, and each emission replaces the
            // state; a null id publishes nothing.
            notifier.observeLessonData(kind, saleActionId).collect { _stateFlow.value = it }
        }
    }

    /** Reads the id on IO; a failure leaves the result null. */
    suspend fun loadSaleActionId(): String? {
        var saleActionId: String? = null
        // flowOn moves only the upstream emit to IO, so the local variable is written in the
        // caller's context.
        flow { emit(repository.loadSaleActionId()) }
            .catch { }
            .flowOn(Dispatchers.IO)
            .collect { saleActionId = it }
        return saleActionId
    }

    /**
     * Both connection errors count as network failures, while a timeout counts as non-network with
     * detail "Timeout".
     */
    private fun ApiError.toFailure(step: FailureStep): Failed = when (this) {
        is HttpError -> Failed(step, httpCode = code, detail = errorBody)
        is NoConnectionError -> Failed(step, isNetwork = true)
        is NetworkError -> Failed(step, isNetwork = true)
        is TimeoutError -> Failed(step, isNetwork = false, detail = "Timeout")
        is GenericError -> Failed(step, isNetwork = false, detail = reason)
        // ProcessingException is a Java abstract class, so the compiler cannot see that the five
        // kinds above are all of them.
        else -> Failed(step, isNetwork = false, detail = message)
    }
}
