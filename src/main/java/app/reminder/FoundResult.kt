/*
 * Wraps a resolved debug screen; toString prints Found(screen=...).
 */
package app.reminder

internal data class FoundResult(
    val screen: BelmeRiaDebugScreen,
) {
    override fun toString(): String = "Found(screen=$screen)"
}
