package app.command

/** Test-mode command: pick the fake scoring scenario; null clears it. */
data class UcScoreOption(val scenario: String?) : Command
