/*
 * Supplies one Preferences DataStore through a read-only property delegate on a Context, and
 * builds it lazily. The first getValue call produces the migrations from the application context
 * and passes them, the corruption handler and the scope to PreferenceDataStoreFactory. It caches
 * the store, so every later read, from any Context, returns that same instance.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * This field is volatile so that the unlocked fast-path read in getValue sees a store that
     * another thread published.
     */
    @Volatile
    private var INSTANCE: DataStore<Preferences>? = null

    private val lock = Any()

    /** The store's file name, without the ".preferences_pb" suffix. */
    val fileName: String
        get() = name

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // The store is created once, under the lock, and reused afterwards.
        return INSTANCE ?: synchronized(lock) {
            // The null check is repeated inside the lock because two threads can both see null
            // before either enters. Without it, the second thread would build a second store over
            // the same file.
            if (INSTANCE == null) {
                val applicationContext = thisRef.applicationContext

                val migrations = produceMigrations(applicationContext)

                INSTANCE = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = migrations,
                    scope = scope
                ) {
                    applicationContext.preferencesDataStoreFile(name)
                }
            }
            INSTANCE!!
        }
    }
}
