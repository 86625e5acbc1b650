package app.vocab.notebook

import app.mappers.toSessionState
import app.vocab.notebook2.BelmeRiaRepository2
import app.belmeria.BelmeRiaSessionSnapshotDto

/**
 * Case 8 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: loads a cached session snapshot (BelmeRiaSessionSnapshotDto, toSessionState, BelmeRiaRepository2.responseCache are in no file).
 * The lines are as they stood there.
 */
class NotebookSnapshotLoadCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            8 -> {
                val snapshot = (receiver as BelmeRiaRepository2).responseCache.load(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    BelmeRiaSessionSnapshotDto::class.java,
                )
                // Null when no snapshot is stored under these keys.
                snapshot?.let { toSessionState(it, true) }
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
