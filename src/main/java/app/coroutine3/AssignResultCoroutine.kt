/*
 * Runs a two-step state machine that awaits an optional String from owner's value waiter and
 * assigns it to target's b. invokeSuspend branches on label: step 0 finishes at once with null
 * when there is no waiter, or suspends on its channel; step 1 takes the resumed result. invoke
 * builds a fresh instance through create first, so each run starts at label 0.
 */
package app.coroutine3

import app.continuation.Completion
import app.coroutines3.SuspendLambda2
import app.intrinsics.SuspendState
import app.sale2.MathUtils
import app.startup.ValueWaiter
import kotlin.jvm.internal.C_2

class AssignResultCoroutine(
    val target: C_2,
    val owner: ActivityActionListener,
    completion: Completion<*>?,
) : SuspendLambda2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Keeps target across a suspension, since the local copy is gone once invokeSuspend returns
     * the suspended marker.
     */
    lateinit var holder: C_2
    var label: Int = 0

    override fun create(`value`: Any?, completion: Completion<*>): Completion<*> {
        return AssignResultCoroutine(target, owner, completion)
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Completion<*>) as AssignResultCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED: Any? = SuspendState.COROUTINE_SUSPENDED
        var suspendResult: Any? = result
        val target: C_2
        val next: String?
        when (label) {
            0 -> {
                MathUtils.throwOnFailure(suspendResult)

                val waiter: ValueWaiter? = owner.valueWaiter

                target = this.target
                next = if (waiter == null) {
                    null
                } else {
                    holder = target
                    // Set before awaiting, so a later resume enters branch 1.
                    label = 1

                    val res: Any? = waiter.channel.await(this)

                    if (res === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    res as String?
                }
            }
            1 -> {
                target = holder
                // A failed resume result throws here, leaving target unchanged.
                MathUtils.throwOnFailure(suspendResult)
                next = suspendResult as String?
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        target.b = next
        return Unit
    }
}
