package app.pronunciation

/** Whether a sentence's pronunciation check is free, open on the one-time trial, or behind the paywall. */
enum class PronunciationAccess {
    FREE,
    TRIAL,
    PAYWALL,
}
