/*
 * Exposes remote config lookups as plain strings by delegating each key to
 * RemoteConfigOverrides.getString.
 */
package app.config2

import app.remoteconfig.RemoteConfigOverrides

public class RemoteConfigReader(@JvmField val remoteConfigHelper: RemoteConfigOverrides) {
    public fun getConfigValue(key: String): String {
        return this.remoteConfigHelper.getString(key)
    }
}
