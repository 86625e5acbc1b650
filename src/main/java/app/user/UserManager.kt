package app.user

import com.belmevex.heyjapan.utils.instance.AppPreferences

/** The signed-in state of the user, read from the app preferences. */
class UserManager(private val preferences: AppPreferences) {

    /** The current account; a guest until the user has signed in. */
    val account: Account get() = Account(preferences.isLoggedIn())

    class Account(private val signedIn: Boolean) {
        fun isGuest(): Boolean = !signedIn
    }
}
