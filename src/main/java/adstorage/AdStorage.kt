package adstorage

import android.content.SharedPreferences
import app.prefs.PreferencesHelper
import javax.inject.Inject

/**
 * Holds the ad storage handed to the ad view models; they read it through [storage].
 */
class AdRepository(val storage: AdStorage)

/**
 * Stored ad state: the preferences the ad decisions read and write.
 */
class AdStorage(val prefs: AdPrefs) {

    companion object {
        /**
         * A market passes when the include list is empty or names it, and the exclude list does not
         * name it. Codes are compared trimmed and lowercased.
         */
        @JvmStatic
        fun isMarketAllowed(countryCode: String, include: List<String>, exclude: List<String>): Boolean {
            val code = countryCode.trim().lowercase()
            val included = include.isEmpty() || include.any { it.trim().lowercase() == code }
            return included && exclude.none { it.trim().lowercase() == code }
        }
    }
}

/**
 * Ad preferences: the key-value [store], the shared preferences the subscription state is read
 * from, and the stored country code.
 */
class AdPrefs(val store: AdStore) {

    val subscription: SharedPreferences get() = store.helper.sharedPreferences

    val countryCode: String get() = store.get("countryCode") as? String ?: ""
}

/**
 * Key-value access over [PreferencesHelper], value first on writes.
 */
class AdStore @Inject constructor(val helper: PreferencesHelper) {

    fun get(key: String): Any? = helper.getValue(key)

    fun put(value: Any, key: String) = helper.putValue(value, key)
}
