package app.command

/** Test-mode command: reset the card states of every touchpoint. */
data object ResetTouchpointAction : Command
