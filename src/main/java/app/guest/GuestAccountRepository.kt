package app.guest

import app.session2.GuestSession
import guestsession.GuestSessionReader

/**
 * The guest account of the device: the guest session kept in preferences ([guestStore]) and the
 * guest calls of the auth server ([authClient]). Once the user has signed in, a stored guest is
 * allowed when the server claims it into the account; with no guest left there is nothing to claim.
 */
class GuestAccountRepository(
    private val guestStore: GuestSessionReader,
    private val authClient: app.coroutine5.GuestSessionManager,
) : GuestRepository {

    override val localStore: GuestLocalStore = object : GuestLocalStore {
        override fun currentGuest(): GuestSession? = guestStore.getGuestSession()
    }

    /** True once the server accepts the claim; the guest then stays stored only on failure, for a retry. */
    override suspend fun isGuestAllowed(): Boolean = authClient.claimGuestIntoAccount()
}
