package belmeria

/**
 * Which empty state the word list shows when a search or filter leaves no rows: CardRect carries the
 * searched keyword, ReviewSummary is the no-keyword case (names as BelmeRiaViewModel2 uses them).
 */
sealed class BelmeRiaEmptyKind {
    data class CardRect(val keyword: String) : BelmeRiaEmptyKind()

    object ReviewSummary : BelmeRiaEmptyKind()
}
