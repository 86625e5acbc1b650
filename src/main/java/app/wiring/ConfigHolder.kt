package app.wiring

import app.prefs.PreferencesHelper

/** The settings the lesson-finish paywall keeps its finish count in: [store] over the app preferences. */
class ConfigHolder(val store: ConfigStore)

/** The key-value [values] of the settings store. */
class ConfigStore(val values: ConfigValues)

/** Reads and writes single values of the app preferences, value first on writes. */
class ConfigValues(val preferences: PreferencesHelper) {
    fun read(key: String): Any? = preferences.getValue(key)

    fun write(value: Any, key: String) = preferences.putValue(value, key)
}
