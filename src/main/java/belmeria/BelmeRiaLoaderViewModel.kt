/*
 * Loads a screen's content on creation and again after login, through a UnitLoader tied to the
 * view model scope. Each non-silent load first switches the state flow to LOADING, then passes the
 * loader a continuation that leads back into this view model. A silent retry skips the LOADING
 * step, so the current state stays on screen while the loader runs.
 */
package belmeria

import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiService
import app.session3.AnswerSubmitUseCase
import app.billing.plan.CallbackBridge
import app.collector.PaywallAnalytics
import app.sort.SyncUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BelmeRiaLoaderViewModel @Inject constructor(
    val apiService: ApiService,
    val callbackBridge: CallbackBridge,
    val syncUseCase: SyncUseCase,
    val answerSubmitUseCase: AnswerSubmitUseCase,
    val analytics: PaywallAnalytics,
    val reviewSyncer: ReviewSyncer
) : ViewModel() {

    val mutableState = MutableStateFlow(ScreenState(7))
    val uiState = mutableState.asStateFlow()
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()
    val loader = UnitLoader(viewModelScope)

    var data: Any? = emptyList<Any>()
    var loadedOnce = false
    var refreshPending = false
    var syncPending = false
    var submitPending = false

    init {
        // A separate coroutine is launched before the first load starts and runs alongside it.
        viewModelScope.launch(block = LoadData(this@BelmeRiaLoaderViewModel, null, 16))
        loadData(false)
    }

    /** After a login from the screen's login gate the list loads again. */
    fun onLoginSucceeded() {
        loadData(false)
    }

    fun loadData(silentRetry: Boolean) {
        // Only a visible load shows LOADING; the loop retries compareAndSet so a concurrent update
        // to the state is not lost.
        if (!silentRetry) {
            while (true) {
                val value = mutableState.value
                if (mutableState.compareAndSet(
                        value,
                        ScreenState.copy(value, ScreenStateKind.LOADING)
                    )
                ) {
                    break
                }
            }
        }
        val continuation = ViewLoadContinuation(
            this@BelmeRiaLoaderViewModel,
            null,
            1
        )
        // silentRetry is passed through so the loader knows which kind of load it is running.
        loader.load(silentRetry, continuation)
    }
}
