package app.remoteconfig

import app.component.impl.ConfigGetter
import app.component.impl.ConfigSource
import app.component.impl.StoredConfigValue
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import java.util.regex.Pattern

class RemoteConfigOverrides(
    val sdk: RemoteConfigFetcher,
    val preferencesHelper: PreferencesHelper,
) {
    val gson = Gson()

    /**
     * Source code 1 maps to DEFAULT, 2 to REMOTE, and any other code to STATIC.
     */
    fun getEntries(): ArrayList<RemoteConfigEntry> {
        val all = sdk.remoteConfig.all
        val entries = ArrayList<RemoteConfigEntry>(all.size)
        for ((key, value) in all) {
            val storedValue = value as StoredConfigValue
            val realValue = storedValue.asString()
            entries.add(
                RemoteConfigEntry(
                    key = key,
                    realValue = realValue,
                    source = when (storedValue.source) {
                        1 -> EntrySource.DEFAULT
                        2 -> EntrySource.REMOTE
                        else -> EntrySource.STATIC
                    },
                )
            )
        }
        return entries
    }

    /** Reads [key] as a boolean, preferring a parseable test-mode value; false when no source parses. */
    fun getBoolean(key: String): Boolean {
        // The test-mode value wins only if it is exactly "true" or "false" after trimming. "TRUE"
        // or "yes" fall through to the real sources.
        getTestModeValue(key)?.trim()?.toBooleanStrictOrNull()?.let { return it }
        val getter: ConfigGetter = sdk.remoteConfig.valueGetter
        val falsePattern: Pattern = ConfigGetter.FALSE_PATTERN
        val truePattern: Pattern = ConfigGetter.TRUE_PATTERN
        val activeSource: ConfigSource = getter.activeSource
        val activeValue = ConfigGetter.readString(activeSource, key)
        // A match in the active source is reported through notifyRead; a match in the defaults
        // source is not.
        if (activeValue != null) {
            if (truePattern.matcher(activeValue).matches()) {
                getter.notifyRead(key, activeSource.current())
                return true
            }
            if (falsePattern.matcher(activeValue).matches()) {
                getter.notifyRead(key, activeSource.current())
                return false
            }
        }
        val defaultValue = ConfigGetter.readString(getter.defaultsSource, key)
        if (defaultValue != null) {
            if (truePattern.matcher(defaultValue).matches()) {
                return true
            }
            if (falsePattern.matcher(defaultValue).matches()) {
                return false
            }
        }
        // Reached only when neither source holds a value matching the true or false pattern.
        ConfigGetter.logMissing(key, "Boolean")
        return false
    }

    /** Returns [key]'s value, preferring a test-mode value. */
    fun getString(key: String): String = getTestModeValue(key) ?: sdk.remoteConfig.getString(key)

    /**
     * Overrides apply only when the preference holds Boolean true; a missing value or other type
     * disables them.
     */
    fun getTestModeValue(key: String): String? = if (preferencesHelper.get("test_mode_active") as? Boolean == true) {
        getFakeConfigs()[key]
    } else {
        null
    }

    /** Parses the persisted fake-config JSON map, or empty if missing / corrupt. */
    fun getFakeConfigs(): Map<String, String> {
        val json = preferencesHelper.get("test_mode_fake_config") as? String
        // An absent, non-string or empty preference means no overrides.
        if (json.isNullOrEmpty()) return emptyMap()
        return try {
            val type = FakeConfigTypeToken().type
            gson.fromJson<Map<String, String>>(json, type) ?: emptyMap()
        } catch (e: Exception) {
            // Malformed JSON yields an empty map, silently disabling every override.
            emptyMap()
        }
    }

    /** Persists [fakes]; an empty map clears the preference. */
    fun setFakeConfigs(fakes: Map<String, String>) {
        if (fakes.isEmpty()) {
            preferencesHelper.remove("test_mode_fake_config")
        } else {
            // put takes the value before the key.
            preferencesHelper.put(gson.toJson(fakes), "test_mode_fake_config")
        }
    }
}
