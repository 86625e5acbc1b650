/*
 * Persists the touchpoint state as one JSON string under a single preference key, using
 * PlatinumTouchpointState.GSON for both writing and reading.
 */
package app.remote

import app.platinum.model.PlatinumTouchpointState
import app.prefs.PreferencesHelper

class TouchpointStateStore(private val preferences: PreferencesHelper) {

    fun loadState(): PlatinumTouchpointState? {
        val gson = PlatinumTouchpointState.GSON
        // Non-string, blank or non-object values, and JSON that fails to parse, all load as null.
        return (preferences.getValue(PREF_KEY) as? String)
            ?.takeIf { it.isNotBlank() && it.trim().startsWith("{") }
            ?.let {
                try {
                    gson.fromJson(it, PlatinumTouchpointState::class.java)
                } catch (e: Exception) {
                    null
                }
            }
    }

    fun saveState(state: PlatinumTouchpointState) {
        val json = PlatinumTouchpointState.GSON.toJson(state)
        preferences.putValue(json, key = PREF_KEY)
    }

    companion object {
        private const val PREF_KEY = "platinum_touchpoint_state"
    }
}
