/*
 * Stores each pair of longs it receives into two shared Ref.LongRef holders, then passes the same
 * pair on to an optional callback, so any code holding the refs sees the latest values.
 */
package app.io.pipeline

import kotlin.jvm.internal.Ref

class LongPairSetter : Function2<Long, Long, Unit> {
    val mode: Int
    val first: Ref.LongRef
    val second: Ref.LongRef
    val callback: Function2<Long, Long, Unit>?

    constructor(firstRef: Ref.LongRef, secondRef: Ref.LongRef, callback: Function2<Long, Long, Unit>?, tag: Int) {
        this.mode = tag
        this.first = firstRef
        this.second = secondRef
        this.callback = callback
    }

    // Every mode stores the pair the same way before forwarding it.
    override fun invoke(firstValue: Long, secondValue: Long) {
        first.element = firstValue
        second.element = secondValue
        // With a null callback the call only stores the pair.
        callback?.invoke(firstValue, secondValue)
    }
}
