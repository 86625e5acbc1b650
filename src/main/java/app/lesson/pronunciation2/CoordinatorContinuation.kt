/*
 * Holds the saved locals, loop index and resume result for a suspending transcribe call;
 * invokeSuspend stores the resumed value, sets the label's resume mark and passes this object back
 * into SpeechTranscriber.transcribe with null for its other two arguments.
 */
package app.lesson.pronunciation2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class CoordinatorContinuation(
    private val loader: SpeechTranscriber,
    val completion: Continuation<Any?>?,
) {
    var firstRef: Ref.ObjectRef<Any?>? = null
    var secondRef: Ref.ObjectRef<Any?>? = null
    var pendingItem: Any? = null
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    fun invokeSuspend(value: Any?): Any? {
        result = value
        // the sign bit marks this continuation as being resumed
        label = label or Int.MIN_VALUE
        return loader.transcribe(this, null, null)
    }
}
