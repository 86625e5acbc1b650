package app.command

/** Test-mode command: fake the remote config's touchpoint variant; null follows the real config. */
data class RcVariantOption(val variant: String?) : Command
