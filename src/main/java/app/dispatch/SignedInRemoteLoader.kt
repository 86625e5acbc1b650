package app.dispatch

import account.AccountState
import repositories.RemoteRepository
import sync.SignInRequired

/**
 * loadIfSignedIn(key) of app.dispatch.TaggedDelegate, moved here: nothing calls it, and AccountState / RemoteRepository / SignInRequired are in no file.
 * The lines are as they stood there.
 */
class SignedInRemoteLoader(var primary: Any?, var secondary: Any?) {
    suspend fun loadIfSignedIn(key: String): Result<Any?> {
        // The sign-in check comes first, so a signed-out user never reaches the repository.
        if (!(this.secondary as AccountState).isSignedIn()) {
            return Result.failure(SignInRequired.error)
        }
        val repository = this.primary as RemoteRepository
        return repository.load(key)
    }
}
