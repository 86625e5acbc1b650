package app.reminder

internal data class FoundResult(
    val screen: DebugScreen,
) {
    /**
     * Prints "Found" instead of the class name, e.g. Found(screen=...).
     */
    override fun toString(): String = "Found(screen=$screen)"
}
