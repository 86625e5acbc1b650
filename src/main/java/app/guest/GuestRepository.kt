package app.guest

import app.session2.GuestSession

/** The guest account: its locally stored session and whether a guest may go on using the app. */
interface GuestRepository {
    val localStore: GuestLocalStore
    /** Whether the stored guest may go on into the signed-in account (the server takes it in). */
    suspend fun isGuestAllowed(): Boolean
}

/** Where the guest session is kept on the device. */
interface GuestLocalStore {
    /** The stored guest session, or null when there is none. */
    fun currentGuest(): GuestSession?
}
