package app.reminder

/** What a debug screen entry opens (for example a [Host] destination). */
interface DebugTarget
