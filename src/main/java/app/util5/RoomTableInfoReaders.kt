package app.util5

import app.sqlite.SqlConnection
import app.sqlite.SqlStatement
import app.sqlite.util.getColumnIndexIgnoringTable
import app.flow.suspend.Edge
import app.flow.suspend.IndexInfo

/**
 * Moved from [AppUtils] (app.util5): Room TableInfo's foreign-key and index readers (readForeignKeys, readIndexInfo), library code that R8 merged into AppUtils with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
object RoomTableInfoReaders {

    fun readForeignKeys(statement: SqlStatement): List<Edge> {
        val idCol = statement.getColumnIndexIgnoringTable("id")
        val seqCol = statement.getColumnIndexIgnoringTable("seq")
        val fromCol = statement.getColumnIndexIgnoringTable("from")
        val toCol = statement.getColumnIndexIgnoringTable("to")

        val foreignKeys = buildList {
            while (statement.step()) {
                add(
                    Edge(
                        id = statement.getLong(idCol).toInt(),
                        sequence = statement.getLong(seqCol).toInt(),
                        from = statement.getString(fromCol),
                        to = statement.getString(toCol)
                    )
                )
            }
        }

        // The result is copied into a read-only list.
        return foreignKeys.toList()
    }


    fun readIndexInfo(connection: SqlConnection, name: String, unique: Boolean): IndexInfo? = connection
        .prepare("PRAGMA index_xinfo(`$name`)")
        .use { statement ->
            val seqnoCol = statement.getColumnIndexIgnoringTable("seqno")
            val cidCol = statement.getColumnIndexIgnoringTable("cid")
            val nameCol = statement.getColumnIndexIgnoringTable("name")
            val descCol = statement.getColumnIndexIgnoringTable("desc")
            if (seqnoCol == -1 || cidCol == -1 || nameCol == -1 || descCol == -1) {
                null
            }
            else {
                // Both maps are keyed by seqno and sorted at the end, so columns and orders stay
                // aligned and in index order whatever order the rows arrive in.
                val columnsMap = mutableMapOf<Int, String>()
                val ordersMap = mutableMapOf<Int, String>()
                while (statement.step()) {
                    // A negative cid means the row is the rowid or an expression rather than a
                    // table column, so it gets no name here.
                    if (statement.getLong(cidCol).toInt() < 0) {
                        continue
                    }

                    val seqno = statement.getLong(seqnoCol).toInt()
                    val columnName = statement.getString(nameCol)
                    val order = if (statement.getLong(descCol) > 0L) "DESC" else "ASC"
                    columnsMap[seqno] = columnName
                    ordersMap[seqno] = order
                }

                IndexInfo(
                    name = name,
                    unique = unique,
                    columns = columnsMap.entries.sortedBy(Map.Entry<Int, String>::key).map(Map.Entry<Int, String>::value).toList(),
                    orders = ordersMap.entries.sortedBy(Map.Entry<Int, String>::key).map(Map.Entry<Int, String>::value).toList()
                )
            }
        }
}
