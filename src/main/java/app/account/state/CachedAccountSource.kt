package app.account.state

import com.belmevex.heyjapan.utils.instance.AppPreferences
import profile.PasswordChangeMode
import profile.ProfileAccount

/**
 * The account as the app keeps it locally (AppPreferences' stored user), read without a network
 * call, so the profile screen can show it at once.
 */
class CachedAccountSource(private val passwordMode: () -> PasswordChangeMode) {

    /** The stored user as a ProfileAccount; [ProfileAccount.EMPTY] when nobody is signed in. */
    fun currentAccount(): ProfileAccount {
        val prefs = AppPreferences.getInstance()
        val user = prefs.getUser()
        if (!prefs.isLoggedIn() || user == null) return ProfileAccount.EMPTY
        return ProfileAccount(
            name = user.name ?: "",
            email = user.email ?: "",
            avatarUrl = user.avatar,
            isLoggedIn = true,
            passwordMode = passwordMode()
        )
    }
}
