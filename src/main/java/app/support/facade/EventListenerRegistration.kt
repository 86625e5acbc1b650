package app.support.facade

import account.ListenerRegistry
import android.text.TextUtils
import events.EventListener

/**
 * RegisterListener(): adds an EventListener to a ListenerRegistry under a key (events/account.ListenerRegistry are not in the tree).
 * Moved here from the R8-merged app.support.facade.AppFacade because nothing in the tree creates
 * AppFacade with these collaborators (its only constructor call is the left-out ActivityInjector's
 * generic one) or calls these members. The lines are as they stood there; [first], [second] and
 * [third] are AppFacade's slots.
 */
class EventListenerRegistration {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    fun registerListener() {
        val listener = first as EventListener?
        if (listener != null && !TextUtils.isEmpty(second as String?)) {
            val key = second as String
            val registry = third as ListenerRegistry
            // The registry's map is locked while a key's set is created and filled, so concurrent
            // registrations for one key end up in the same set.
            synchronized(registry.listeners) {
                val listeners: MutableSet<EventListener>
                if (registry.listeners.containsKey(key)) {
                    listeners = registry.listeners[key]!!
                } else {
                    listeners = HashSet()
                    registry.listeners[key] = listeners
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
        }
    }
}
