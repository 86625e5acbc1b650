package app.instrument

import android.support.v4.media.session.ShapeBackgrounds
import app.sqlite.SqlConnection

/**
 * Moved from [InstrumentHelper] (app.instrument): executeSql, Room's SQLite helper, library code that R8 merged in with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit.
 */
class RoomSqlExecutor {
    companion object {
        fun executeSql(connection: SqlConnection, sql: String) {
            val stadement = connection.prepare(sql)
            // th stays null on success; on failure it holds the error when ShapeBackgrounds.J runs, and the
            // error is still rethrown.
            var th: Throwable? = null

            try {
                stadement.step()
            } catch (t: Throwable) {
                th = t
                throw t
            } finally {
                ShapeBackgrounds.J(stadement, th)
            }

        }
    }
}
