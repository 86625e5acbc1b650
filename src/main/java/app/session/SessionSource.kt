package app.session

import app.auth6.User
import app.coroutine.state.ApiResult

/** The signed-in session: who the user is, and signing in and out. AuthRepository is the app's one source. */
interface SessionSource {
    val isSignedIn: Boolean

    suspend fun signIn(email: String, password: String): ApiResult<User>

    suspend fun register(email: String, password: String, name: String): ApiResult<User>

    suspend fun signInWithToken(idToken: String, accessToken: String): ApiResult<User>

    suspend fun validateSession(): ApiResult<Boolean>

    fun getCurrentUser(): User?

    suspend fun signOut()

    suspend fun getUserLevel(): ApiResult<Boolean>
}
