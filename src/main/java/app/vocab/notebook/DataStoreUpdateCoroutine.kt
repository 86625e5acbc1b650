package app.vocab.notebook

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Case 1 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: the data store's update: transforms the stored value in a context and writes it when it changed (FileDataStore in no file; androidx DataStore's own role).
 * The lines are as they stood there.
 */
class DataStoreUpdateCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    /** Reads the stored data, transforms it in [context] and writes it back when it changed. */
    constructor(store: FileDataStore, context: CoroutineContext, transform: suspend (Any?) -> Any?) :
        this(1, null, context, store, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            1 -> {
                val store = secondArg as FileDataStore
                val current = store.readOrRecover(true)
                val newData = withContext(firstArg as CoroutineContext) {
                    (thirdArg as suspend (Any?) -> Any?)(current.value)
                }
                val value = current.value
                // The transform is handed the stored value itself, so a transform that changes
                // that object in place alters its hash code. The check then fails and nothing is
                // written. A null value counts as hash 0.
                if ((value?.hashCode() ?: 0) != current.storedHashCode) {
                    throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                }
                // Equality, not identity, decides the write, so a transform that returns an equal
                // value leaves the file untouched. The new value is returned either way.
                if (current.value != newData) {
                    store.writeData(newData, true)
                }
                newData
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
