package app.belmeria

import syrevel.BelmeRiaDictionaryEntry

/** The resolve request item of a dictionary entry; its entry id goes as the legacy id. */
fun BelmeRiaDictionaryEntry.toResolveItemDto(ref: String): BelmeRiaResolveItemDto =
    BelmeRiaResolveItemDto(ref = ref, legacyId = entryId, word = word, wordKana = wordKana)

/**
 * The entry with what the server answered for it. A word resolved to a vocabulary in the store
 * takes that id and can be added unless it is already in the notebook (or [keepSavedSelectable]
 * keeps saved words selectable); without an answer, or unresolved, it cannot be added.
 */
fun BelmeRiaDictionaryEntry.applyResolveResult(
    result: BelmeRiaResolveResultDto?,
    keepSavedSelectable: Boolean,
): BelmeRiaDictionaryEntry {
    val vocabularyId = result?.resolvedVocabularyId
        ?: return copy(isInMaster = false, canAdd = false)
    val inNotebook = result.inNotebook == true
    return copy(
        vocabularyId = vocabularyId.toString(),
        isInMaster = true,
        alreadyInNotebook = inNotebook,
        canAdd = keepSavedSelectable || !inNotebook,
    )
}
