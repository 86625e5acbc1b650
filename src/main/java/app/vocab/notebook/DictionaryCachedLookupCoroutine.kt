package app.vocab.notebook

import app.helpers.toDictionaryEntry
import app.vocab.notebook2.VocabResolveRepository
import syrevel.DictionaryLookupResult

/**
 * Case 4 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: looks a word up in the cached dictionary (VocabResolveRepository.lookupCached, toDictionaryEntry and DictionaryLookupResult are in no file).
 * The lines are as they stood there.
 */
class DictionaryCachedLookupCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            4 -> {
                val entry = (receiver as VocabResolveRepository).lookupCached(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                )
                // Null when nothing is cached or when the entry cannot be converted.
                entry?.let { toDictionaryEntry(it) }?.let { DictionaryLookupResult(it, null, null, true) }
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
