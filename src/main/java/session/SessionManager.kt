package session

import android.content.Context
import com.belmevex.heyjapan.model.user.UserProfile
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in session as the app keeps it in its preferences: the "sign_in" count (0 = signed
 * out) and the stored "profile".
 */
@Singleton
class SessionManager @Inject constructor(@ApplicationContext private val context: Context) {

    private val preferences: AppPreferences
        get() = AppPreferences.getInstanceOrCreate(context)

    /** The signed-in user, or null when signed out. */
    fun currentUser(): UserProfile.User? = preferences.getUser()

    /** Signs out locally: the sign-in count goes back to 0 and the stored profile is removed. */
    fun clearSession() {
        preferences.prefs.edit()
            .putInt("sign_in", 0)
            .remove("profile")
            .apply()
    }
}
