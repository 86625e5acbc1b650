package auth2

import app.auth5.AuthRepository
import app.auth6.User
import app.coroutine.state.ApiResult
import app.session.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/** Email and password sign-in as a flow of one result, for AuthRequestCoroutine kind 0. */
class EmailSignInFlow @Inject constructor(private val session: SessionSource) {
    fun observeLessonData(email: String, password: String): Flow<ApiResult<User>> =
        flow { emit(session.signIn(email, password)) }
}

/** Google sign-in (id token and access token) as a flow of one result, for AuthRequestCoroutine kind 1. */
class TokenSignInFlow @Inject constructor(private val session: SessionSource) {
    fun loginWithIdToken(idToken: String, accessToken: String): Flow<ApiResult<User>> =
        flow { emit(session.signInWithToken(idToken, accessToken)) }
}

/** The current-user check AuthViewModel.initLogin collects: one fetch of the profile from the server. */
class CurrentUserFlow @Inject constructor(private val repository: AuthRepository) {
    fun createBralaLio(): Flow<ApiResult<User>> = flow { emit(repository.fetchUser()) }
}

/** The account results AuthViewModel.loadAlphabetFlow forwards to its observers. */
interface AccountResultSource {
    fun bralaLio(): Flow<ApiResult<*>>
}

/** The account results AuthViewModel.loadAlphabetFlow forwards: the signed-in profile fetched again from the server. */
class AccountResultSourceImpl @Inject constructor(private val repository: AuthRepository) : AccountResultSource {
    override fun bralaLio(): Flow<ApiResult<*>> = flow { emit(repository.fetchUser()) }
}
