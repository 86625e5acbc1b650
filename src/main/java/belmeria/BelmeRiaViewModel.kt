package belmeria

import androidx.lifecycle.ViewModel
import app.billing.BillingSession
import app.channels.EventChannel
import app.collector.PaywallAnalytics
import app.flow.Flow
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
    val _events: EventChannel<NotebookToastEvent>
    val events: Flow<NotebookToastEvent>

    init {
        this.repository = repository
        this.analytics = analytics
        _events = Utils.createChannel(
            -2,
            6,
            null
        )
        events = Flow(_events)
    }
}
