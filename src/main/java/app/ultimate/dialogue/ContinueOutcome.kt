package app.ultimate.dialogue

/** Where the continue button leads: the celebrations, or the paywall/next step. */
enum class ContinueOutcome {
    CELEBRATIONS,
    PAYWALL_OR_CONTINUE,
}
