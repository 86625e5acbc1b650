package app.command

/** Test-mode command: fake the remote config's secondary variant; null follows the real config. */
data class RcSecondaryOption(val variant: String?) : Command
