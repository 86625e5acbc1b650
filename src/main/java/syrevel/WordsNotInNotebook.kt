package syrevel

/**
 * A VocabError that carries word ids and passes null to VocabError.
 */
data class WordsNotInNotebook(val ids: List<String>) : VocabError(null)
