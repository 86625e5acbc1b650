package app.store

/** A value taken from a store together with the store's generation at that time. */
data class StoreTicket<T>(val generation: Long, val key: T)
