package syrevel

/**
 * The device clock is too far from the server's (NOTEBOOK_CLOCK_SKEW / CLOCK_SKEW_FUTURE); serverNowMs is the server time the error body reports. Written from NotebookErrorMapper, which builds it.
 */
data class ClockSkewError(val serverNowMs: String?) : VocabError(null)
