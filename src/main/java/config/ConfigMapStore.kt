package config

import app.prefs.PreferencesHelper
import com.google.gson.Gson
import remoteconfig.TesterConfigRepository
import java.lang.reflect.Type

class ConfigMapStore(
    val configRepository: TesterConfigRepository,
    val preferencesHelper: PreferencesHelper
) : DialogConfigDataSource {

    val gson = Gson()

    companion object {
        // Computed once in the companion and shared by every instance.
        val mapType: Type = MapTypeToken().type
    }
}
