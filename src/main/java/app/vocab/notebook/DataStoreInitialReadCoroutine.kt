package app.vocab.notebook

import kotlin.jvm.internal.Ref

/**
 * Case 0 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: the data store's first read: reads the file and its version, rewriting the value when the file is corrupt (FileDataStore, StoreCorruptionException and the store's coordinator are in no file; the role is androidx DataStore's own).
 * The lines are as they stood there.
 */
class DataStoreInitialReadCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val version = thirdArg as Ref.IntRef
                val data = firstArg as Ref.ObjectRef<Any?>
                val store = secondArg as FileDataStore
                try {
                    data.element = store.readFromDisk()
                    // If reading the version throws after the read succeeded, the freshly read
                    // data is what gets written back.
                    version.element = store.coordinator.currentVersion()
                } catch (e: StoreCorruptionException) {
                    // on corruption the current value is written again and its version taken
                    version.element = store.writeData(data.element, true)
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
