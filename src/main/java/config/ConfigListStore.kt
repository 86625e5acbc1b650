package config

import com.google.gson.Gson
import remoteconfig.TesterConfigRepository
import java.lang.reflect.Type

class ConfigListStore(
    val configRepository: TesterConfigRepository
) : AbstractChatState {

    val gson = Gson()

    companion object {
        // Computed once in the companion, so every instance shares one Type.
        val listType: Type = ListTypeToken().b
    }
}
