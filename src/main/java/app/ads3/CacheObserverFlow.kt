/*
 * Wraps a failure observed for a cached URL in a CacheObserverError and logs it through Logger2.
 * It also migrates SharedPreferences into DataStore Preferences. The migration keeps only entries
 * whose name is not yet present, and writes each one under a typed key chosen by its runtime
 * value.
 */
package app.ads3

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.errors.CacheObserverError
import java.net.URL
import kotlinx.coroutines.flow.FlowCollector

class CacheObserverFlow {

    /**
     * Non-Exception throwables are wrapped in a new Exception, so the cause is always an
     * Exception.
     */
    suspend fun error(collector: FlowCollector<*>, error: Throwable, url: URL) {
        val cacheObserverError = CacheObserverError(
            message = "Cache observer flow error for URL: $url",
            cause = if (error is Exception) error else Exception(error)
        )
        val error = cacheObserverError
        Logger2.e("[${error.code}] ${error.message} - Cache observer error", error)
    }

    /**
     * Copie dans les préférences courantes les valeurs des SharedPreferences
     * dont la clé n'y figure pas encore.
     */
    suspend fun migrate(sharedPrefs: SharedPreferencesView, currentData: Preferences): Preferences {
        // Keys are compared by name only, so a name already stored under any type keeps its
        // current value.
        val currentKeys = currentData.asMap().keys.map { key -> key.name }

        val snapshot = sharedPrefs.getAll()
            .filterKeys { it !in currentKeys }

        val extras = currentData.toMutablePreferences()
        // Values that match no branch, such as null, are skipped.
        snapshot.forEach { (key, value) ->
            when (value) {
                is Boolean -> extras[booleanPreferencesKey(key)] = value
                is Float -> extras[floatPreferencesKey(key)] = value
                is Int -> extras[intPreferencesKey(key)] = value
                is Long -> extras[longPreferencesKey(key)] = value
                is String -> extras[stringPreferencesKey(key)] = value
                is Set<*> -> {
                    // The set's elements are not checked to be strings.
                    @Suppress("UNCHECKED_CAST")
                    extras[stringSetPreferencesKey(key)] = value as Set<String>
                }
            }
        }
        return extras.toPreferences()
    }
}
