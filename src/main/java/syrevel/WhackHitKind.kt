package syrevel

/** How a tap in the whack game landed. */
enum class WhackHitKind {
    CORRECT, WRONG, IGNORED;
}
