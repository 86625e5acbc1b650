package vocab.notebook.ui

import app.fetch.FlexLayoutHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * The notebook source screens' event collector: each event their view model sends goes to the
 * screen's event handler, one at a time, in order. A screen whose view is gone has no handler
 * (null), and its events are dropped.
 *
 * [kind] tells the creating screen apart (0 notebook list, 1 JLPT levels, 2 practice sources,
 * 3 topics, 4 units); every kind forwards the same way.
 */
class SourceEventHandler(private val handler: FlexLayoutHelper?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handler?.handle(value)
    }
}
