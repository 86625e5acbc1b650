package syrevel

/** What tapping a unit tile does. */
enum class UnitAction {
    START, CONTINUE, PRACTICE, REVIEW, MARK_LEARNED, UNLOCK;
}
