/*
 * Turns a server add status into a VocabAddResult, picking an id from the server or the dictionary
 * entry, and holds small string helpers.
 */
package app.belmeria

import syrevel.RestoredKeptProgress
import syrevel.RestoredNewLifecycle
import syrevel.VocabAddResult
import syrevel.Added as VocabAdded
import syrevel.AlreadyExists as VocabAlreadyExists
import syrevel.BelmeRiaDictionaryEntry

val whitespaceRegex = Regex("\\s+")

/** Maps the server's add status to a result; any unknown status counts as a fresh add. */
internal fun mapResult(
    rawStatus: String?,
    vocabularyId: Long?,
    entry: BelmeRiaDictionaryEntry,
    isScheduled: Boolean,
): VocabAddResult {
    // Fallback order is server id, then entry.vocabularyId, then entry.entryId; a null server id
    // and a null entry vocabularyId yield entryId.
    val id = vocabularyId?.toString() ?: entry.vocabularyId ?: entry.entryId

    // Trimming and lowercasing first means " Already_Exists " still matches, and a null status
    // goes to the else branch.
    return when (rawStatus?.trim()?.lowercase()) {
        "already_exists" -> VocabAlreadyExists(id)
        "restored_new_lifecycle" -> RestoredNewLifecycle(id)
        "restored_kept_progress" -> RestoredKeptProgress(id)
        else -> VocabAdded(id, isScheduled = isScheduled)
    }
}

/**
 * Gives null for null, empty or whitespace-only input, otherwise the value unchanged.
 */
internal fun nonBlankOrNull(value: String?): String? = value?.takeIf { it.isNotBlank() }
