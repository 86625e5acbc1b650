package app.ads3

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * A collector that sits in front of [downstream] with a state holder of its own. Kind 1 (the one
 * callers build, with a fresh holder) passes a value on only when it differs from the last value
 * passed on, the way distinctUntilChanged does; the holder keeps that last value.
 */
internal class IndexedCollector<T>(
    private val kind: Int,
    private val previous: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    init {
        require(kind == 1) { "kind $kind" }
        previous.element = UNSET
    }

    override suspend fun emit(value: T) {
        if (previous.element === UNSET || previous.element != value) {
            previous.element = value
            downstream.emit(value)
        }
    }

    private companion object {
        val UNSET = Any()
    }
}
