package syrevel

/** The state of a mode tile for today's session. */
enum class VnbState {
    ACTIVE, DONE, LOCKED_PLATINUM;
}
