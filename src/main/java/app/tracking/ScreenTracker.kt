package app.tracking

/**
 * Keeps the names of the screens (fragments and dialogs) that are shown now, in the order they
 * were shown; the last one is the screen on top.
 */
object ScreenTracker {
    private val shown = ArrayList<String>()

    @JvmStatic
    @Synchronized
    fun onScreenShown(name: String) {
        shown.add(name)
    }

    /** Removes the latest entry of [name]; a name that was not shown is ignored. */
    @JvmStatic
    @Synchronized
    fun onScreenHidden(name: String) {
        val index = shown.lastIndexOf(name)
        if (index >= 0) shown.removeAt(index)
    }

    /** The screen shown last and not yet hidden, or null. */
    @JvmStatic
    val currentScreen: String?
        @Synchronized get() = shown.lastOrNull()

    /** The screens shown now, oldest first. */
    @JvmStatic
    val visibleScreens: List<String>
        @Synchronized get() = shown.toList()
}
