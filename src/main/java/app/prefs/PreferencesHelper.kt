/*
 * Wraps one SharedPreferences store with typed reads and writes limited to String, Int, Boolean,
 * Float and Long. Writes log the key and value, then go through an editor and apply(), which
 * updates the in-memory values at once and writes to disk in the background. Reads go through
 * getValue(key), which the generic getValue, get and getString build on. Unsupported types are
 * reported with printStackTrace instead of being thrown, so callers see nothing stored or a null
 * result.
 */
package app.prefs

import android.content.SharedPreferences
import audio.LogUtil

class PreferencesHelper(
    val sharedPreferences: SharedPreferences,
) {

    fun putValue(
        value: Any,
        key: String,
    ) {
        LogUtil.log(6, "PreferencesHelper - Saving data: key= $key, value= $value", null)
        try {
            // Any other type, such as a Double, throws here and is caught below, so nothing is
            // stored.
            when (value) {
                is String -> {
                    with(sharedPreferences.edit()) {
                        putString(key, value)
                        apply()
                    }
                }

                is Int -> {
                    with(sharedPreferences.edit()) {
                        putInt(key, value)
                        apply()
                    }
                }

                is Boolean -> {
                    with(sharedPreferences.edit()) {
                        putBoolean(key, value)
                        apply()
                    }
                }

                is Float -> {
                    with(sharedPreferences.edit()) {
                        putFloat(key, value)
                        apply()
                    }
                }

                is Long -> {
                    with(sharedPreferences.edit()) {
                        putLong(key, value)
                        apply()
                    }
                }

                else -> {
                    throw IllegalArgumentException("Unsupported type")
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * The value stored under [key] when it has the type of [defaultValue], else [defaultValue]
     * (also when nothing is stored).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, defaultValue: T): T {
        val value = getValue(key) ?: return defaultValue
        // javaObjectType is needed because Int::class maps to the primitive int class, which
        // isInstance rejects for the boxed Integer that the store returns. Stored 5 with default 0
        // gives 5, and stored "x" with default 0 gives 0. A null default returns whatever is
        // stored.
        return if (defaultValue == null || defaultValue!!::class.javaObjectType.isInstance(value)) value as T else defaultValue
    }

    /** Same as getValue, so callers can read with prefs[key]. */
    operator fun get(key: String): Any? = getValue(key)

    fun getValue(key: String): Any? {
        try {
            // Each read fetches the whole map of stored entries to look up one key.
            val value = sharedPreferences.all[key]
            return when {
                value is String -> {
                    value
                }

                value is Int -> {
                    value
                }

                value is Boolean -> {
                    value
                }

                value is Float -> {
                    value
                }

                value is Long -> {
                    value
                }

                value == null -> {
                    null
                }

                else -> {
                    // A value of another type, such as a string set, ends here and makes the read
                    // return null.
                    throw IllegalArgumentException("Unsupported type")
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return null
        }
    }

    fun removeValue(key: String) {
        LogUtil.log(6, "PreferencesHelper - Removing data: key= $key", null)
        try {
            with(sharedPreferences.edit()) {
                remove(key)
                apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeValuesByPrefix(prefix: String) {
        LogUtil.log(6, "PreferencesHelper - Removing data by prefix= $prefix", null)
        try {
            val keysToRemove = sharedPreferences.all.keys.filter { it.startsWith(prefix) }
            // When no key matches, no editor is opened.
            if (keysToRemove.isEmpty()) return

            with(sharedPreferences.edit()) {
                keysToRemove.forEach { remove(it) }
                apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The dispatcher callers move to for reads and writes that must not run on the main thread. */
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.IO

    /** Forgets every recorded popup impression: the daily popup budget (AppManager's "popup_budget_state"). */
    fun clearImpressionCounts() = removeValue("popup_budget_state")

    /** The String stored under [key], or null when nothing or another type is stored. */
    fun getString(key: String): String? = getValue(key) as? String

    /** Stores [value] under [key]; null removes the key. */
    fun putString(key: String, value: String?) {
        if (value == null) removeValue(key) else putValue(value, key)
    }
}
