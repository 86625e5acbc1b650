/*
 * Holds a preferences service and a config model store as public fields, with no behavior of its
 * own.
 */
package app.registry

import com.onesignal.core.internal.preferences.IPreferencesService
import com.onesignal.core.internal.config.ConfigModelStore

class ConfigRepository(
    @JvmField val preferences: IPreferencesService,
    @JvmField val _configModelStore: ConfigModelStore
) {

}
