package syrevel

/** A word the server no longer has in the notebook was dropped from the cached word lists. */
data class WordRemovedChange(val vocabularyId: String) : VocabChange
