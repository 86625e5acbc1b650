package app.command

/** Test-mode command: fake the remote config's disabled touchpoint keys; null follows the real config. */
data class RcConfigOption(val configs: List<String>?) : Command
