/*
 * Gives lazy access to one GoogleSignInClient that requests an ID token for the web client ID in
 * resources plus the account e-mail. signOut2 suspends the caller until that client's sign-out
 * task completes, bridging the task callback through CallbackBridge.
 */
package app.auth4

import android.content.Context
import app.billing.plan.CallbackBridge
import com.belmevex.heyjapan.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Google Sign-In: lazily built GoogleSignInClient and sign-out.
 */
class GoogleAuthHelper @Inject constructor(
    @ApplicationContext private val context: Context
) : ComponentContract {

    /**
     * Null until the first getClient call, then reused for later calls and for sign-out.
     */
    private var signInClient: GoogleSignInClient? = null

    override fun getClient(): GoogleSignInClient {
        if (signInClient == null) {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            signInClient = GoogleSignIn.getClient(context, options)
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return signInClient!!
    }

    /**
     * Suspend wrapper: sign out → callback resume.
     */
    override suspend fun signOut2() {
        // suspendCoroutine keeps the coroutine suspended until the continuation handed to
        // CallbackBridge is resumed by the completion listener.
        return suspendCoroutine { continuation ->
            // CallbackBridge listens to any task's result type; sign-out's Task<Void> is read as such.
            @Suppress("UNCHECKED_CAST")
            (getClient().signOut() as Task<Any?>)
                .addOnCompleteListener(CallbackBridge(target = continuation))
        }
    }
}
