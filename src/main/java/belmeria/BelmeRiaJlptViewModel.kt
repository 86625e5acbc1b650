package belmeria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.MeasurementStatusJob
import app.channels.EventChannel
import app.collector.PaywallAnalytics
import app.coroutines.CoroutineLauncher
import app.flow.Flow
import app.flow.FlowHolder
import app.flow.MutableStateFlow
import app.flow.createStateFlow
import app.session3.AnswerSubmitUseCase
import app.sort.SyncUseCase
import app.tagged.TaggedDelegate
import app.util6.Utils

class BelmeRiaJlptViewModel(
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
    val state: FlowHolder<BelmeRiaJlptListUiState>

    val _events: EventChannel<NotebookEffect>
    val events: Flow<NotebookEffect>

    val loader: SheetStateDebouncer

    init {
        this.gateway = gateway
        this.client = client
        this.scope = scope
        this.analytics = analytics
        // Starts in LOADING with no levels, matching the first non-refresh load below.
        this._state = createStateFlow(
            BelmeRiaJlptListUiState(
                ScreenState.LOADING,
                emptyList<Any>(),
                false
            )
        )
        this.state = FlowHolder(_state)
        this._events =
            Utils.createChannel(-2, 6, null)
        this.events = Flow(_events)
        // Must be assigned before load(false) below, which schedules through it.
        this.loader = SheetStateDebouncer(viewModelScope)
        CoroutineLauncher.launch(
            viewModelScope,
            null,
            MeasurementStatusJob(this, null, 21),
            3
        )
        // The first load is not a refresh, so the loading state is shown.
        load(false)
    }

    fun load(refresh: Boolean) {
        // A refresh keeps the current screen instead of showing the loading state
        if (!refresh) {
            // Retries compareAndSet so a concurrent state change is not overwritten; only screen
            // changes.
            while (true) {
                val value = this._state.value
                if (this._state.compareAndSet(value, value.copy(screen = ScreenState.LOADING))) break
            }
        }
        // Loading is handed to the debouncer, which also receives the refresh flag.
        this.loader.scheduleUpdate(refresh, VocabLoadContinuation(this, null, 2))
    }
}
