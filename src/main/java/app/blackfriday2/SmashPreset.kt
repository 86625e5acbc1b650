/*
 * Immutable value pairing a frame string with an optional percent and leftS.
 */
package app.blackfriday2

data class SmashPreset(
    val frame: String,
    val percent: Int?,
    val leftS: Int?,
)
