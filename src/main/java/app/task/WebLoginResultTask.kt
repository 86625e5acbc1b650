package app.task

import app.login.LoginRequest
import app.login.WebLoginHandler
import app.sdk.SdkException
import android.os.Bundle

/**
 * Moved from [TaskRunnable] kind 9 (nothing in the tree creates it): a sign-in SDK's web login result handler, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class WebLoginResultTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            9 ->  {
                val request: WebLoginHandler = this.target as WebLoginHandler
                val signInRequestInternal: LoginRequest? = (this.argument as LoginRequest?)
                val signInAccount: Bundle? = (this.extra as Bundle?)
                // onComplete receives the account only when applyResult returns normally.
                try {
                    request.applyResult(signInRequestInternal, signInAccount)
                    request.onComplete(signInRequestInternal, signInAccount, null)
                } catch (_ex: SdkException) {
                    // On failure the account is passed as null together with the exception.
                    request.onComplete(signInRequestInternal, null, _ex)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
