package app.sort

import app.auth2.LogOutResult
import app.auth2.SignOutUseCase
import javax.inject.Inject

/**
 * Forced sign-out after the server reports an expired session. Screens call it before sending the
 * user to the login prompt; errors from the sign-out steps reach the caller.
 */
class SyncUseCase @Inject constructor(
    private val signOutUseCase: SignOutUseCase,
) {
    suspend fun sync(): LogOutResult = signOutUseCase.signOut()
}
