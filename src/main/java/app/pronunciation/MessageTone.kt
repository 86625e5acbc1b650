package app.pronunciation

/**
 * Style of one run of a content-error row: NORMAL for the reference text, WRONG for what was said
 * instead, MUTED for the connecting marks (the " → " between expected and actual).
 */
enum class MessageTone {
    NORMAL,
    WRONG,
    MUTED,
}
