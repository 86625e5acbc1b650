package app.task

import app.login.LoginRequest
import app.login.NativeLoginHandler
import app.sdk.RequestError
import app.sdk.SdkException
import app.sdk.ServiceException
import android.os.Bundle

/**
 * Moved from [TaskRunnable] kind 10 (nothing in the tree creates it): a sign-in SDK's native login result handler, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class NativeLoginResultTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 ->  {
                val request1: NativeLoginHandler = (this.target as NativeLoginHandler)
                val signInRequestInternal1: LoginRequest? = (this.argument as LoginRequest?)
                val signInAccount1: Bundle? = (this.extra as Bundle?)
                try {
                    request1.validateResult(signInRequestInternal1, signInAccount1)
                    request1.handleSuccess(signInRequestInternal1, signInAccount1)
                } catch (u: ServiceException) {
                    // A ServiceException passes its error type, message and code on. Any other
                    // SdkException passes only its message, with null type and code.
                    val googleSignInOptions: RequestError =
                        u.requestError
                    request1.handleError(
                        signInRequestInternal1,
                        googleSignInOptions.errorType,
                        googleSignInOptions.errorMessage(),
                        googleSignInOptions.errorCode.toString()
                    )
                } catch (_ex: SdkException) {
                    request1.handleError(signInRequestInternal1, null, _ex.message, null)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
