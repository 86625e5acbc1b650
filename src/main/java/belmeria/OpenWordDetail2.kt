package belmeria

/**
 * Carries the word's vocabularyId as a String.
 */
data class OpenWordDetail(val vocabularyId: String) : VocabWordListEffect
