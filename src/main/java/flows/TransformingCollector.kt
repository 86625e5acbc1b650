package flows

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected value to [downstream] after mapping it by [kind].
 * Kind 5: the value's text (a label button's text; null shows as an empty label).
 */
class TransformingCollector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> downstream.emit(value?.toString() ?: "")
            else -> downstream.emit(value)
        }
    }
}
