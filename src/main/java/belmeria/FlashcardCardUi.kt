package belmeria

import syrevel.CardFrontKind

/**
 * One flashcard as displayed. Only romaji and imageUrl may be absent.
 */
data class FlashcardCardUi(
    val vocabularyId: String,
    val text: String,
    val kana: String,
    val romaji: String?,
    val meaning: String,
    val imageUrl: String?,
    val frontKind: CardFrontKind,
    val isOpen: Boolean,
    val isSeen: Boolean,
    val hasAudio: Boolean,
)
