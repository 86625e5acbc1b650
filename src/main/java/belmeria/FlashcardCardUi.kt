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
    /**
     * Whether the open card is shown expanded (BelmeRiaFlashcardFragment re-clicks a tapped card only while it is
     * not). The flashcard board of this tree has only closed and open cards, so no card is ever expanded.
     */
    val isExpanded: Boolean = false,
)
