/*
 * Opens one named SQLite connection through the given driver on first use and lends it to blocks,
 * wrapped in a PooledConnection that is placed in the coroutine context. Nested runWith calls in
 * that coroutine find it there and reuse it. close acts only if the connection was ever opened.
 */
package app.coroutine4

import androidx.sqlite.SQLiteConnection as Connection
import androidx.sqlite.SQLiteDriver as ConnectionFactory
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class LazyResourceScope(
    val config: ConnectionFactory,
    val name: String,
    val producer: Function2<*, *, *>
) : ResourceScope {
    // Opened on first use and shared by every later call.
    val connection: Lazy<Any?> = lazy(ActionLambda(this, 0))

    override suspend fun runWith(readOnly: Boolean, block: suspend (PooledConnection) -> Any?): Any? {
        val ambient = coroutineContext[ConnectionElement.Key]
        val existing = ambient?.connection
        if (existing != null) {
            return block(existing)
        }
        val value = connection.value as Connection
        val factory = PooledConnection(producer, value)
        return withContext(ConnectionElement(factory)) { block(factory) }
    }

    override fun close() {
        if (connection.isInitialized()) {
            (connection.value as Connection).close()
        }
    }
}
