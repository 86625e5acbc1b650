package app.reminder

import kotlin.concurrent.withLock
import observers.ObserverRegistry

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 24 (nothing in the tree creates it): Room's invalidation observer notification (observers.ObserverRegistry: in no file; left to Room).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class RoomObserverNotifyCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    private fun notifyObservers(p1: Any?): Any {
        val tables = p1 as Set<*>
        val registry = boundReceiver as ObserverRegistry
        // The observers are copied under the lock and notified after it is released. An observer
        // that registers or unregisters during notification therefore does not change this pass,
        // and a slow observer does not hold the lock.
        val snapshot = registry.lock.withLock { registry.observers.values.toList() }
        snapshot.forEach { it.notifyTables(tables) }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            24 -> notifyObservers(p1)
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
