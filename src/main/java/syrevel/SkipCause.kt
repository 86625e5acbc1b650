package syrevel

/** Why the notebook survey skipped a moment. */
enum class SkipCause {
    GAP_DAYS, BLOCKING_POPUP;
}
