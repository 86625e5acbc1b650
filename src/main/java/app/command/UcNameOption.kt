package app.command

/** Test-mode command: pick the fake name-transliteration scenario; null clears it. */
data class UcNameOption(val scenario: String?) : Command
