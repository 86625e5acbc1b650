package app.command

/** Test-mode command: cancel the expiry push scheduled by FireExpiryPushNow. */
data object ClearExpiryPush : Command
