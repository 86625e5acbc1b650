/*
 * A Command carrying a script string and an optional list of learned entries.
 */
package app.command

data class SetAlphaProgress(
    val script: String,
    val learned: List<String>?
) : Command
