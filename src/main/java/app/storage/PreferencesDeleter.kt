/*
 * Deletes a named SharedPreferences file and reports whether deletion succeeded.
 */
package app.storage

import android.content.Context

object PreferencesDeleter {
    fun deleteSharedPreferences(context: Context, name: String): Boolean {
        return context.deleteSharedPreferences(name)
    }
}
