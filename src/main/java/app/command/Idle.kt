package app.command

/** The sentence is not being assessed yet. */
object Idle : Outcome
