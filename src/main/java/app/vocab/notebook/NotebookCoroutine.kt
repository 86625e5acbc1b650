package app.vocab.notebook

/**
 * Suspend blocks of the data store and the vocab notebook, the one to run chosen by [caseIndex].
 */
class NotebookCoroutine private constructor(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    /**
     * Leaves receiver null, so it only suits cases that never read it. Cases 2, 4, 5, 8 and the
     * default need the other constructor.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, null, firstArg, secondArg, thirdArg)

    constructor(receiver: Any?, firstArg: String?, secondArg: Any?, thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, receiver, firstArg, secondArg, thirdArg)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        // Any index outside 0 to 8 runs the abandon request.
        return when (caseIndex) {
            // kind 0 moved to app.vocab.notebook.DataStoreInitialReadCoroutine (nothing creates it).
            // kind 1 moved to app.vocab.notebook.DataStoreUpdateCoroutine (nothing creates it).
            // kind 2 moved to app.vocab.notebook.NotebookReplayCoroutine (nothing creates it).
            // kind 3 moved to app.vocab.notebook.NotebookAnswerSubmitCoroutine (nothing creates it).
            // kind 4 moved to app.vocab.notebook.DictionaryCachedLookupCoroutine (nothing creates it).
            // kind 5 moved to app.vocab.notebook.NotebookAddWordCoroutine (nothing creates it).
            // kind 6 moved to app.vocab.notebook.NotebookHomeFetchCoroutine (nothing creates it).
            // kind 7 moved to app.vocab.notebook.NotebookStatusFetchCoroutine (nothing creates it).
            // kind 8 moved to app.vocab.notebook.NotebookSnapshotLoadCoroutine (nothing creates it).
            // default case moved to app.vocab.notebook.NotebookSessionAbandonCoroutine (nothing creates it).
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
