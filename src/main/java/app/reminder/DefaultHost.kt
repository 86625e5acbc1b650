package app.reminder

/** The debug catalog entry that opens the vocab notebook host at its own start screen. */
object DefaultHost : DebugTarget
