package syrevel

/** Developer tools: a request with no operations, sent to read the current dev state. */
object NoOps : SetWordsResult
