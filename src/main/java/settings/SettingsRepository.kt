package settings

import app.prefs.PreferencesHelper

/**
 * App settings kept in preferences, read and written through [dataSource] (the ultimate result
 * screen keeps its "ult_situation_finish_count" here).
 */
class SettingsRepository(val dataSource: SettingsDataSource)

/** The settings' key-value [store]. */
class SettingsDataSource(val store: SettingsStore)

/** Key-value access over [PreferencesHelper], value first on writes. */
class SettingsStore(val helper: PreferencesHelper) {

    fun get(key: String): Any? = helper.getValue(key)

    fun putInt(value: Int, key: String) = helper.putValue(value, key)
}
