package app.command

/** A test-mode command the app carries out. */
interface Command
