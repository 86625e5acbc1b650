/*
 * Drives the JLPT level list screen. State starts as LOADING with no levels and not from cache,
 * and is exposed read-only through state. One-shot NotebookEffect values go out through a buffered
 * channel read as events. Construction stores the injected dependencies, launches a
 * MeasurementStatusJob on the view model scope and then calls load(false). Each load hands its
 * refresh flag and a VocabLoadContinuation to the SheetStateDebouncer, which was built with the
 * same scope.
 */
package belmeria

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import app.ads.MeasurementStatusJob
import app.collector.PaywallAnalytics
import app.coroutines.CoroutineLauncher
import app.session3.AnswerSubmitUseCase
import app.sort.SyncUseCase
import app.tagged.TaggedDelegate
import app.util6.Utils

@HiltViewModel
class BelmeRiaJlptViewModel @Inject constructor(
    gateway: TaggedDelegate,
    client: SyncUseCase,
    scope: AnswerSubmitUseCase,
    analytics: PaywallAnalytics
) : ViewModel() {

    var isRefreshing = false
    var isLoaded = false
    val gateway: TaggedDelegate
    val client: SyncUseCase
    val scope: AnswerSubmitUseCase
    val analytics: PaywallAnalytics

    val _state: MutableStateFlow<BelmeRiaJlptListUiState>
    val state: StateFlow<BelmeRiaJlptListUiState>

    val _events: Channel<NotebookEffect>
    val events: Flow<NotebookEffect>

    val loader: SheetStateDebouncer

    init {
        this.gateway = gateway
        this.client = client
        this.scope = scope
        this.analytics = analytics
        this._state = MutableStateFlow(
            BelmeRiaJlptListUiState(
                ScreenState.LOADING,
                emptyList<Any>(),
                false
            )
        )
        this.state = _state.asStateFlow()
        // Buffered, so effects sent while nothing collects wait in the channel instead of
        // suspending the sender; receiveAsFlow hands each effect to one collector only.
        this._events =
            Channel(Channel.BUFFERED)
        this.events = _events.receiveAsFlow()
        this.loader = SheetStateDebouncer(viewModelScope)
        CoroutineLauncher.launch(
            viewModelScope,
            null,
            MeasurementStatusJob(this, null, 21),
            3
        )
        // The first load is a full one, so the screen shows LOADING until data arrives.
        load(false)
    }

    fun load(refresh: Boolean) {
        // A refresh keeps the current screen instead of showing the loading state
        if (!refresh) {
            // Compare-and-set retry loop: if another writer changes the state between the read and
            // the write, the copy is rebuilt from the newer value, so that update is not lost.
            while (true) {
                val value = this._state.value
                if (this._state.compareAndSet(value, value.copy(screen = ScreenState.LOADING))) break
            }
        }
        // The refresh flag goes on to the debouncer along with the continuation that performs the
        // load.
        this.loader.scheduleUpdate(refresh, VocabLoadContinuation(this, null, 2))
    }
}
