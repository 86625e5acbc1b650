package belmeria

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import app.billing.BillingSession
import app.collector.PaywallAnalytics
import app.util6.Utils

/**
 * Holds no screen state, only a toast event stream.
 */
class BelmeRiaViewModel(repository: BillingSession, analytics: PaywallAnalytics) : ViewModel() {

    val repository: BillingSession
    val analytics: PaywallAnalytics

    /**
     * The screen reads toast events through events, which wraps this channel.
     */
    val _events: Channel<NotebookToastEvent>
    val events: Flow<NotebookToastEvent>

    init {
        this.repository = repository
        this.analytics = analytics
        _events = Channel(Channel.BUFFERED)
        events = _events.receiveAsFlow()
    }
}
