package navigation

/** Process-wide state of the main navigation's tabs. */
object NavigationTabState {
    /** True once the video tab has been opened in this process (its badge is then not shown again). */
    @JvmField
    var videoTabVisited = false
}
