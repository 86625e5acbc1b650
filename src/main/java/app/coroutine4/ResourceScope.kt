package app.coroutine4

import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/*
 * Room's pass-through connection pool (PassthroughConnectionPool, ConnectionPool, PassthroughConnection
 * and ConnectionElement of androidx.room.coroutines) in the form LazyResourceScope was compiled
 * against; the served Room 2.7.0 has no pass-through pool, so its types stand here.
 */

/** A pool that lends its connection to a block; close releases the connection. */
interface ResourceScope : AutoCloseable {
    suspend fun runWith(readOnly: Boolean, block: suspend (PooledConnection) -> Any?): Any?

    override fun close()
}

/** The pool's one connection, with the transaction wrapper the pool was opened with. */
class PooledConnection(
    val transactionWrapper: Function2<*, *, *>,
    val delegate: SQLiteConnection,
)

/** Carries the connection in use through the coroutine context, so nested uses share it. */
class ConnectionElement(val connection: PooledConnection) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ConnectionElement>
}
