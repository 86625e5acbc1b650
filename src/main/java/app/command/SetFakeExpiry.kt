/*
 * A Command with an optional day offset and term months, plus a lifetime flag.
 */
package app.command

data class SetFakeExpiry(
    val offsetDays: Int?,
    val termMonths: Int?,
    val lifetime: Boolean
) : Command
