package syrevel

/**
 * audioUrl and audio are separate nullable fields; neither is derived from the other here.
 */
data class BelmeRiaWord(
    val vocabularyId: String,
    val word: String,
    val wordKana: String,
    val wordRomaji: String?,
    val meaning: String,
    val memoryLabel: AnswerLabel?,
    val group: WordGroup?,
    val unscheduledReason: BelmeRiaUnscheduledReason?,
    val isFavorite: Boolean,
    val isExternal: Boolean,
    val audioUrl: String?,
    /** Male and female voices. */
    val audio: BelmeRiaWordAudio?,
    /** The word list's favourite toggle: pending while it syncs, error when it failed; null otherwise. */
    val syncState: belmeria.WordSyncState? = null,
)
