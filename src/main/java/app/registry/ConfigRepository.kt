package app.registry

import app.preferences.LogProvider
import app.config.ConfigModelStore

/**
 * Holds the preferences and config store; it declares no behaviour of its own.
 */
class ConfigRepository(
    @JvmField val preferences: LogProvider,
    @JvmField val _configModelStore: ConfigModelStore
) {

}
