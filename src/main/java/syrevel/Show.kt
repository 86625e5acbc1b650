package syrevel

/**
 * Hiển thị một prompt. */
data class Show(val prompt: CompletionStatus)
