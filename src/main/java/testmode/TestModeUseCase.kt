package testmode

import app.prefs.PreferencesHelper

/** Reads the test-mode settings stored in [prefs]. */
class TestModeUseCase(private val prefs: PreferencesHelper) {

    /** The Boolean stored under key; [default] when nothing or another type is stored. */
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getValue(key) as? Boolean ?: default

    /** The String stored under key, or null when nothing or another type is stored. */
    fun getString(key: String): String? = prefs.getValue(key) as? String

    /** Stores [value] under key. */
    fun putBoolean(key: String, value: Boolean) = prefs.putValue(value, key)
}
