package app.command

/** Test-mode command: forget the stored state of every touchpoint card. */
data object ClearCardStatesAction : Command
