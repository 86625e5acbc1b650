package config

import com.google.gson.Gson
import app.theme.RemoteThemePackModel
import app.theme.remote.RemoteThemePack
import java.lang.reflect.Type

class ConfigListStore(
    val configRepository: TesterConfigRepository
) {

    val gson = Gson()

    /**
     * The theme packs listed in remote config, parsed on each call; packs that toModel rejects
     * are left out. Missing or malformed JSON gives an empty list.
     */
    fun getCached(): List<RemoteThemePack> {
        val json = configRepository.remoteConfig.getString(KEY_THEME_PACKS)
        if (json.isEmpty()) return emptyList()
        val models: List<RemoteThemePackModel>? = try {
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            null
        }
        return models.orEmpty().mapNotNull { it.toModel() }
    }

    companion object {
        // Computed once in the companion, so every instance shares one Type.
        val listType: Type = ListTypeToken().type

        // The tree does not name this key; it follows the "config_" naming of the other keys.
        const val KEY_THEME_PACKS = "config_theme_packs"
    }
}
