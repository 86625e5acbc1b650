package app.logout

import app.account.state.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Request coroutines in the compiled suspend-lambda shape (target, argument, completion, kind).
 * Kind 25 is the forgot-password email step (ForgotPasswordAction case 0): the reset code is
 * requested for the entered email. Written from its callers; no other kind is built in the app.
 */
class AnswerFeedbackAction(
    private val target: Any?,
    private val argument: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            25 -> (target as ProfileViewModel).requestCode(argument as String)
            else -> throw IllegalStateException("AnswerFeedbackAction: no body for kind $kind")
        }
    }
}
