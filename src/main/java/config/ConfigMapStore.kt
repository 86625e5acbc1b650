package config

import app.prefs.PreferencesHelper
import com.google.gson.Gson
import app.theme.ThemeDialogItemModel
import java.lang.reflect.Type

class ConfigMapStore(
    val configRepository: TesterConfigRepository,
    override val preferencesHelper: PreferencesHelper
) : DialogConfigDataSource {

    val gson = Gson()

    /**
     * Parses the remote JSON (language -> pack id -> dialog type -> dialog) on each call, so a
     * new fetch or test-mode override is seen at once. Missing or malformed JSON gives null.
     */
    override fun get(language: String, themePackId: String, type: String): ThemeDialogItemModel? {
        val json = configRepository.remoteConfig.getString(KEY_THEME_DIALOGS)
        if (json.isEmpty()) return null
        val map: Map<String, Map<String, Map<String, ThemeDialogItemModel>>>? = try {
            gson.fromJson(json, mapType)
        } catch (e: Exception) {
            null
        }
        return map?.get(language)?.get(themePackId)?.get(type)
    }

    companion object {
        // Computed once in the companion and shared by every instance.
        val mapType: Type = MapTypeToken().type

        // The tree does not name this key; it follows the "config_" naming of the other keys.
        const val KEY_THEME_DIALOGS = "config_theme_dialogs"
    }
}
