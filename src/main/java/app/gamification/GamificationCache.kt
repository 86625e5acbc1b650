/*
 * Stores gamification config, user and guest state, a local ledger and shown-event ids as strings
 * in PreferencesHelper, with Gson turning each object into JSON on save and back on load. Every
 * JSON read and write runs inside runCatching, so a storage or parse error gives null, a default
 * ledger, or a skipped write instead of an exception.
 */
package app.gamification

import app.gamification2.GamificationConfigDto
import app.gamification2.GamificationStateDto
import app.gamification3.GamificationLocalLedger
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GamificationCache(
    val storage: PreferencesHelper,
) {
    val gson = Gson()

    // Cached config
    fun loadConfig(): GamificationConfigDto? = runCatching {
        // Returns null when the key is absent, holds a non-String value, is blank, or fails to
        // parse.
        val json = storage.getValue(KEY_CONFIG) as? String
        json?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<GamificationConfigDto>() {}) }
    }.getOrNull()

    /**
     * Any error while serialising or writing is dropped, so the caller cannot tell whether the
     * config was stored.
     */
    fun saveConfig(config: GamificationConfigDto) {
        runCatching {
            storage.putValue(gson.toJson(config), KEY_CONFIG)
        }
    }

    // Stored state by key
    fun loadState(key: String): GamificationStateDto? = runCatching {
        // Reads whatever key it is given; the failure cases give null, as in loadConfig.
        val json = storage.getValue(key) as? String
        json?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<GamificationStateDto>() {}) }
    }.getOrNull()

    // User state cache
    fun saveState(state: GamificationStateDto) {
        saveStateWithKey(KEY_STATE, state)
    }

    fun saveGuestState(state: GamificationStateDto) {
        saveStateWithKey(KEY_GUEST_STATE, state)
    }

    /**
     * Both state slots are written here, and a later save to the same key replaces the earlier
     * JSON.
     */
    fun saveStateWithKey(key: String, state: GamificationStateDto) {
        runCatching {
            storage.putValue(gson.toJson(state), key)
        }
    }

    // Local ledger
    fun loadLedger(): GamificationLocalLedger = runCatching {
        // A missing, blank or unreadable ledger gives a newly constructed GamificationLocalLedger,
        // so callers never get null.
        val json = storage.getValue(KEY_LEDGER) as? String
        json?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, object : TypeToken<GamificationLocalLedger>() {}) }
    }.getOrNull() ?: GamificationLocalLedger()

    fun saveLedger(ledger: GamificationLocalLedger) {
        runCatching {
            storage.putValue(gson.toJson(ledger), KEY_LEDGER)
        }
    }

    // Shown events
    fun loadShownEvents(): Set<String> {
        // Ids are one comma-separated string. Blank pieces are dropped and repeats collapse, so
        // "a,,b,a" gives {a, b}.
        val raw = (storage.getValue(KEY_SHOWN_EVENTS) as? String) ?: return emptySet()
        return raw.split(",").filter { it.isNotBlank() }.toSet()
    }

    companion object {
        private const val KEY_CONFIG = "gamification_config_cache"
        private const val KEY_STATE = "gamification_state_cache"
        private const val KEY_GUEST_STATE = "gamification_guest_state"
        private const val KEY_LEDGER = "gamification_local_ledger"
        private const val KEY_SHOWN_EVENTS = "gamification_shown_events"
    }
}
