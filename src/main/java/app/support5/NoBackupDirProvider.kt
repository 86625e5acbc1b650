/*
 * Returns the app's no-backup files directory for the given context.
 */
package app.support5

import android.content.Context

import java.io.File

object NoBackupDirProvider {
    fun getNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
