package premium

import android.content.SharedPreferences

/** Reads the premium state that the purchase code stores in the app's preferences. */
object PremiumChecker {

    /** True when the account holds premium ("isPremiumAccount", as PreferenceHelper stores it). */
    @JvmStatic
    fun isPremium(preferences: SharedPreferences?): Boolean =
        preferences != null && preferences.getBoolean("isPremiumAccount", false)
}
