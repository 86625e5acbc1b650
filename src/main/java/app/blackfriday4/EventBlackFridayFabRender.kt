/*
 * Immutable render state: whether shown, whether pulsing, and optional clock text.
 */
package app.blackfriday4

data class EventBlackFridayFabRender(
    @JvmField
    val visible: Boolean,
    @JvmField
    val pulse: Boolean,
    @JvmField
    val clock: String?
)
