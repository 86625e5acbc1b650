package app.testmode3

import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import auth2.EmailSignInFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/** Signs the test-mode email in with the super key and reports each result as the dialog's outcome. */
class SaleNotifier @Inject constructor(private val signIn: EmailSignInFlow) {

    /**
     * The email sign-in of [email] with [superKey] as its password: [Sent] on success, [Failed] at the
     * LOGIN step otherwise (connection errors as network failures, a timeout with detail "Timeout").
     */
    fun observeLessonData(email: String, superKey: String): Flow<SyncOutcome> =
        signIn.observeLessonData(email, superKey).map { result ->
            when (result) {
                is Success -> Sent
                is Failure -> when (val e = result.exception) {
                    is HttpError -> Failed(FailureStep.LOGIN, httpCode = e.code, detail = e.errorBody)
                    is NoConnectionError, is NetworkError -> Failed(FailureStep.LOGIN, isNetwork = true)
                    is TimeoutError -> Failed(FailureStep.LOGIN, isNetwork = false, detail = "Timeout")
                    else -> Failed(FailureStep.LOGIN, isNetwork = false, detail = e.message)
                }
                else -> Idle
            }
        }
}
