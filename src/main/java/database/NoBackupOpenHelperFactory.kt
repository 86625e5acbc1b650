/*
 * Open-helper factory that opens the named SQLite database file in the app's no-backup directory.
 */
package database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class NoBackupOpenHelperFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {
    /**
     * Only the name and callback carry over; all other settings of the incoming configuration are
     * rebuilt.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        var database = configuration.name
        var callback = configuration.callback
        
        // A null or empty name is rejected, because the database must be a named file in that
        // directory.
        if (database == null || database.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        // Use the no-backup directory and allow data loss on recovery.
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(database).callback(callback)
                .noBackupDirectory(true).allowDataLossOnRecovery(true).build()
        )
    }
}
