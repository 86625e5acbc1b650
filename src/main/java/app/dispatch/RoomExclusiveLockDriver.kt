package app.dispatch

import locking.ExclusiveLock
import roomconfig.JournalMode
import roomconfig.OpenCallback
import roomsupport.ConnectionManager
import sqldriver.SqlConnection
import sqldriver.SqlDriver
import sqlutil.SqlStatements
import java.nio.channels.FileChannel

/**
 * Moved from [TaggedDelegate]: Room's connection manager driver (tag 10: isOpen, openDatabase with the exclusive file lock and the first-connection configuration), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class RoomExclusiveLockDriver : SqlDriver {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(manager: ConnectionManager, actual: SqlDriver) {
        this.tag = 10
        this.secondary = manager
        this.primary = actual
    }

    override fun isOpen(): Boolean {
        return (this.primary as SqlDriver).isOpen()
    }

    override fun openDatabase(fileName: String): SqlConnection {
        val manager = this.secondary as ConnectionManager
        var path = fileName
        // ":memory:" names an in-memory database. Passing it through getDatabasePath would turn it
        // into a file path.
        if (path != ":memory:") {
            path = manager.configuration.context.getDatabasePath(path).absolutePath
        }
        // The file lock is requested only for a real file that is not yet configured and not being
        // initialized. Later opens rely on the thread lock alone.
        val exclusiveLock = ExclusiveLock(path, !manager.isConfigured && !manager.isInitializing && path != ":memory:")
        val threadLock = exclusiveLock.threadLock
        // The thread lock is taken before the file lock and released in the outer finally, so the
        // file lock is always released while the thread lock is still held.
        threadLock.lock()
        try {
            val fileLock = exclusiveLock.fileLock
            try {
                fileLock?.lock()
            } catch (e: Throwable) {
                throw IllegalStateException(
                    "Unable to open database '" + path + "'. Was a proper path / name used in Room's database builder?",
                    e
                )
            }
            try {
                // While configureDatabase runs for this manager, any open that gets here fails
                // immediately instead of configuring the database a second time.
                check(!manager.isInitializing) {
                    "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?"
                }
                val connection = (this.primary as SqlDriver).openDatabase(path)
                // Only the first connection gets full configuration. The flag is reset in finally
                // so that a failed configuration does not make every later open fail the check
                // above.
                if (!manager.isConfigured) {
                    try {
                        manager.isInitializing = true
                        ConnectionManager.configureDatabase(manager, connection)
                    } finally {
                        manager.isInitializing = false
                    }
                } else {
                    ConnectionManager.configureConnection(connection)
                    // In write-ahead-log mode NORMAL still keeps the database consistent after a
                    // crash. Other journal modes use FULL, which syncs on every commit.
                    if (manager.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlStatements.execSql(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlStatements.execSql(connection, "PRAGMA synchronous = FULL")
                    }
                    (manager.openDelegate as OpenCallback).onOpened(connection)
                }
                return connection
            } finally {
                // Releases the file lock by closing its channel
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            // The channel is cleared even if close throws, so it is never closed
                            // twice.
                            fileLock.channel = null
                        }
                    }
                }
            }
        } finally {
            threadLock.unlock()
        }
    }
}
