package app.guest

import app.session2.GuestSession

/** The guest account: its locally stored session and whether a guest may go on using the app. */
interface GuestRepository {
    val localStore: GuestLocalStore
    val isGuestAllowed: Boolean
}

/** Where the guest session is kept on the device. */
interface GuestLocalStore {
    /** The stored guest session, or null when there is none. */
    fun currentGuest(): GuestSession?
}
