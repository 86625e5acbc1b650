/*
 * Holds the current owner key and publishes it as a StateFlow; ownerKeyOf turns a user into a key
 * string, where no user gives guest, a user with no id gives u:?, and an id gives u:<id>.
 */
package app.state

import app.auth6.User
import app.store.StoreTicket
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object OwnerKeyStore {
    private val ownerFlow = MutableStateFlow<String?>(null)
    val ownerState = ownerFlow.asStateFlow()

    @Volatile var currentOwnerKey: String? = null
        private set

    var generation = 0L

    @JvmStatic
    fun ownerKeyOf(user: User?): String {
        if (user == null) return "guest"
        val id = user.id ?: return "u:?"
        return "u:$id"
    }

    @Synchronized
    fun commitOwnerKey(ticket: StoreTicket<String>, currentOwnerKey: String) {
        // Stale tickets are dropped, because both the generation and the key must match.
        if (ticket.generation != generation || ticket.key != currentOwnerKey) return
        this.currentOwnerKey = ticket.key
        ownerFlow.value = ticket.key
    }
}
