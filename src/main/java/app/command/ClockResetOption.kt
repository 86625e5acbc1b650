package app.command

/** Test-mode command: put the touchpoint clock back on real time. */
data object ClockResetOption : Command
