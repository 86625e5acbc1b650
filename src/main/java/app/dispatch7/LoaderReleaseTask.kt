package app.dispatch7

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 23: a loader release, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class LoaderReleaseTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (target as T0.l).onLoaderReleased()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
