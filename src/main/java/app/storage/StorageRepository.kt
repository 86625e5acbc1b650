package app.storage

/** Local storage that VastParser.clearStorage empties through [localStore]. */
interface StorageRepository {
    val localStore: LocalStore

    /** A local store that can be emptied. */
    interface LocalStore {
        suspend fun clear()
    }
}
