package syrevel

/** The outcome of adding a word to the notebook; a blocked add has no vocabulary id. */
sealed interface VocabAddResult {
    val vocabularyId: String?
}
