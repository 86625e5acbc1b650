/*
 * Helpers for a CollectionDetailViewModel, each suspending on its caller's coroutine. Two of them
 * feed the repository's state flow and the API client's event stream into collectors. The third
 * hides the notice after five seconds.
 */
package belmeria

import app.collector.EventCollector
import app.collector.StateCollector
import app.state.EventChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun collectStateChanges(viewModel: CollectionDetailViewModel) {
    val finalFlow = viewModel.collectionRepository.observeState()
    finalFlow.collect(StateCollector(viewModel, 17))
}

suspend fun collectEvents(viewModel: CollectionDetailViewModel) {
    // The cast throws ClassCastException if the client's event source is not an EventChannel.
    val eventStream = (viewModel.apiClient.eventSource as EventChannel).eventStream
    eventStream.collect(EventCollector(viewModel, 23))
}

suspend fun resetCollectionAfterDelay(viewModel: CollectionDetailViewModel) {
    // If the coroutine is cancelled during this delay, showNotice is left unchanged.
    delay(5000L)
    viewModel.state.update { it.copy(showNotice = false) }
}
