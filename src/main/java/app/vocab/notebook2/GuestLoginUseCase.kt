package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AuthRepository
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import syrevel.ChangeReset

/**
 * Sign in as the guest account; a reset change is dispatched afterwards
 * whether or not the sign-in succeeded.
 */
class GuestLoginUseCase(
    private val authRepository: AuthRepository,
    private val sessionLock: BelmeRiaChangeHub,
) {
    suspend fun loginAsGuest(force: Boolean) {
        try {
            authRepository.clearCache("guest", force)
        } finally {
            // Runs in finally so the reset is dispatched even when login throws; that exception
            // still propagates after the dispatch.
            sessionLock.dispatchChange(ChangeReset)
        }
    }
}
