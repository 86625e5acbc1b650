package app.debug2

/** The kinds of entries the debug bubble can show; each can be switched on its own. */
enum class DiagnosticChannel {
    EVENT,
    API,
    LOG,
    QUESTION,
}
