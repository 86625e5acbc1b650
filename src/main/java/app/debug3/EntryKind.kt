package app.debug3

/** What a [DebugQuestion] captured: a whole question list or a single question. */
enum class EntryKind {
    LIST,
    SINGLE,
}
