package settings

import app.prefs.PreferencesHelper
import javax.inject.Inject

/**
 * App settings kept in preferences, read and written through [dataSource] (the ultimate result
 * screen keeps its "ult_situation_finish_count" here).
 */
class SettingsRepository @Inject constructor(val dataSource: SettingsDataSource)

/** The settings' key-value [store]. */
class SettingsDataSource @Inject constructor(val store: SettingsStore)

/** Key-value access over [PreferencesHelper], value first on writes. */
class SettingsStore @Inject constructor(val helper: PreferencesHelper) {

    fun get(key: String): Any? = helper.getValue(key)

    fun putInt(value: Int, key: String) = helper.putValue(value, key)
}
