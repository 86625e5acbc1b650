package app.state

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One app-wide signal (for example "a purchase was synced"): senders emit into [events], and
 * screens collect [eventStream]. A signal sent while nobody collects is not replayed.
 */
@Singleton
class EventChannel @Inject constructor() {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val eventStream: SharedFlow<Unit> = events.asSharedFlow()
}
