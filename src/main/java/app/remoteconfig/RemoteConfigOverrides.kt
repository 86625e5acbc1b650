package app.remoteconfig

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
            val storedValue = value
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
        // The SDK matches the active value, then the default, against its true and false
        // patterns; a key with neither reads as false.
        return sdk.remoteConfig.getBoolean(key)
    }

    /** Returns [key]'s value, preferring a test-mode value. */
    fun getString(key: String): String = getTestModeValue(key) ?: sdk.remoteConfig.getString(key)

    /** [key]'s value as [getString] reads it (BelmeRiaRepository2's display-mode lookup takes it as Any?). */
    fun getValue(key: String): Any? = getString(key)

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
            preferencesHelper.removeValue("test_mode_fake_config")
        } else {
            // put takes the value before the key.
            preferencesHelper.putValue(gson.toJson(fakes), "test_mode_fake_config")
        }
    }
}
