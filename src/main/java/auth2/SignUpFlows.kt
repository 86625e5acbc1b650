package auth2

import app.auth6.User
import app.coroutine.state.ApiResult
import app.session.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Email sign-up as a flow of one result, for AuthFormViewModel.registerAccount (the sign-up
 * counterpart of EmailSignInFlow).
 */
class EmailSignUpFlow @Inject constructor(private val session: SessionSource) {
    fun register(email: String, password: String, name: String): Flow<ApiResult<User>> =
        flow { emit(session.register(email, password, name)) }
}
