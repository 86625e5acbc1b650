package app.command

/** Test-mode command: clear every recorded popup impression. */
data object ClearMarksOption : Command
