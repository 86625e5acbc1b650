package app.dispatch

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkGenerationalId

/**
 * Moved from [AppHelpers] (app.dispatch): WorkManager's SystemIdInfo queries (getSystemIdInfo, insertSystemIdInfo), library code that R8 merged into AppHelpers with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the shared slots
 * they read and a constructor that sets them.
 */
class WorkSystemIdInfoQueries {
    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        this.primary = p0
        this.secondary = p1
        this.state = p2
        this.extra = p3
    }


    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        val workSpecId = id.workSpecId
        val generation = id.generation
        val database: RoomDatabase = primary as WorkDatabase_Impl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2)
        // Bind indexes start at 1; a null id is bound as SQL NULL.
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        query.bindLong(2, generation.toLong())
        database.assertNotSuspendingTransaction()
        val cursor = De.a_2.v(database, query)
        var result: SystemIdInfo? = null
        try {
            val workSpecIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id")
            val generationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "generation")
            val systemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "system_id")
            // Only the first matching row is read; with no row the result is null.
            if (cursor.moveToFirst()) {
                val storedWorkSpecId = if (!cursor.isNull(workSpecIdIndex)) cursor.getString(workSpecIdIndex) else null
                val storedGeneration = cursor.getInt(generationIndex)
                val systemId = cursor.getInt(systemIdIndex)
                result = SystemIdInfo(storedWorkSpecId, storedGeneration, systemId)
            }
        } finally {
            cursor.close()
            query.release()
        }
        return result
    }


    fun insertSystemIdInfo(info: SystemIdInfo) {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            @Suppress("UNCHECKED_CAST")
            (secondary as EntityInsertionAdapter<SystemIdInfo>).insert(info)
            database.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls the insert back.
            database.endTransaction()
        }
    }
}
