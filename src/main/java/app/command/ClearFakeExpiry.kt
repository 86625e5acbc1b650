package app.command

/** Test-mode command: drop the fake expiry set by SetFakeExpiry. */
data object ClearFakeExpiry : Command
