/*
 * Holds a prefixed WorkManager log tag and the SQLite companion-file suffixes for journal,
 * shared-memory and write-ahead-log files.
 */
package app.support5

import androidx.work.Logger

object WorkDbPathHelper {
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")
    val SIDECAR_SUFFIXES: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
