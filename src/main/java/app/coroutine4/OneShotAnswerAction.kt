package app.coroutine4

import app.profile.DeferredAction
import app.trigger.OneShotTrigger
import com.belmevex.heyjapan.fragment.answer.AnswerClickListener

/**
 * Kind 15 of the R8-merged app.coroutine4.ActionLambda, moved here because nothing in the tree creates it: runs the deferred action of an
 * answer's OneShotTrigger (app.trigger, in no file) at most once; the tree's AnswerClickListener carries no such data.
 * The lines are as they stood there.
 */
class OneShotAnswerAction(
    val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? = run {
        val listener = target as AnswerClickListener
        val answer = listener.data as OneShotTrigger
        // fired is set before the action runs, so the action runs at most once per
        // trigger.
        if (!answer.fired) {
            answer.fired = true
            (answer.action as DeferredAction).invoke()
        }
        Unit
    }
}
