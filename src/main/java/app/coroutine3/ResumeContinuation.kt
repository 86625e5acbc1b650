/*
 * Resumes a suspended owner.loadValue call: it stores the incoming result, sets resumeState's top
 * bit and calls loadValue again with itself.
 */
package app.coroutine3

import app.continuation.Completion
import app.coroutines3.Continuation2
import kotlin.jvm.internal.C_2

class ResumeContinuation(
    val owner: ActivityActionListener,
    completion: Completion<*>?,
) : Continuation2(completion) {
    var result: Any? = null
    var pending: C_2? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The OR keeps resumeState's lower bits.
        this.resumeState = this.resumeState or Integer.MIN_VALUE
        return owner.loadValue(null, this)
    }
}
