package database

import android.content.Context
import dbconfig.OpenHelperConfiguration
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteframework.FrameworkOpenHelper

/**
 * Builds helpers whose database lives in the no-backup directory and is allowed to lose data on
 * recovery.
 */
class NoBackupOpenHelperFactory(val context: Context) : OpenHelperFactory {
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        var database = configuration.databaseName
        var callback = configuration.callback
        
        // The database name is required here, so a null or empty name throws before any helper is
        // built.
        if (database == null || database.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        // Use the no-backup directory and allow data loss on recovery.
        return FrameworkOpenHelper(context, database, callback, noBackupDirectory = true, allowDataLossOnRecovery = true)
    }
}
