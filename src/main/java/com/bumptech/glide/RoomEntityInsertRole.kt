package com.bumptech.glide

import Ep.DbUtils
import Z1.DbConnection
import Z1.DbStatement
import java.io.IOException

/**
 * Member m of the merged com.bumptech.glide.UiHelpers, moved here beside it: Room's
 * EntityInsertionAdapter insert, with the abstract members it calls (library code R8 merged in, no app
 * caller). An earlier round had dropped these lines; they are as they stood in the first commit.
 */
abstract class RoomEntityInsertRole {

    fun m(connection: DbConnection, entity: Any?): Long {
        // A null entity is not inserted and returns -1 without touching the connection.
        if (entity == null) {
            return -1L
        }
        // use closes the statement even if binding or step throws. The row id is read from the
        // connection after the statement is closed.
        connection.prepare(h()).use { statement ->
            c(statement, entity)
            statement.step()
        }
        return DbUtils.lastInsertRowId(connection)
    }

    @Throws(IOException::class)
    abstract fun G(bytes: ByteArray, offset: Int, length: Int)

    abstract fun c(statement: DbStatement, entity: Any)

    abstract fun h(): String
}
