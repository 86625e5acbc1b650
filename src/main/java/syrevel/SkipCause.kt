package syrevel

/** Why the notebook survey skipped a moment; [key] is the name the skip event logs. */
enum class SkipCause(val key: String) {
    GAP_DAYS("gap_days"), BLOCKING_POPUP("blocking_popup");
}
