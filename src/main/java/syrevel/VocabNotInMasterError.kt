package syrevel

/**
 * The word is not in the master vocabulary (VOCAB_NOT_IN_MASTER); vocabularyId is the id the error body names. Written from NotebookErrorMapper, which builds it.
 */
data class VocabNotInMasterError(val vocabularyId: String?) : VocabError(null)
