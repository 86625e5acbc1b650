package syrevel

/**
 * The study mode is not available (MODE_NOT_AVAILABLE); reason is the body's blocked_reason. Written from NotebookErrorMapper, which builds it.
 */
data class ModeUnavailableError(val reason: String?) : VocabError(null)
