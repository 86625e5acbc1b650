package syncqueue

/** Records which items were pushed, each under the key it was pushed with. */
interface Outbox {
    fun isSynced(itemId: String, key: String): Boolean

    fun markSynced(itemId: String, key: String)
}
