package app.auth4

import com.google.android.gms.auth.api.signin.GoogleSignInClient

/**
 * Google Sign-In session as the auth repository sees it: the shared sign-in client and a
 * suspending sign-out.
 */
interface ComponentContract {
    fun getClient(): GoogleSignInClient

    suspend fun signOut2()
}
