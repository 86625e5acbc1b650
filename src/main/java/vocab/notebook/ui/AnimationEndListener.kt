package vocab.notebook.ui

import app.fetch.FlexLayoutHelper
import kotlinx.coroutines.flow.FlowCollector
import belmeria.NotebookToastEvent as BelmeRiaSourceEvent

/** `FlowCollector.emit` adapter that forwards each [BelmeRiaSourceEvent] to the host handler. */
class AnimationEndListener(private val handler: FlexLayoutHelper) : FlowCollector<BelmeRiaSourceEvent> {
    /**
     * Called from the collecting coroutine, so events are handled one at a time, in order.
     */
    override suspend fun emit(value: BelmeRiaSourceEvent) {
        handler.handle(value)
    }
}
