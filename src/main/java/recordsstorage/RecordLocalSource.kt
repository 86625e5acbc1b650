package recordsstorage

import kotlinx.coroutines.CoroutineDispatcher

/** Local storage of record keys. */
interface RecordLocalSource {
    val ioDispatcher: CoroutineDispatcher

    fun insertKeys(keys: Set<String>)
}
