package app.callback2

import org.chromium.net.NetworkChangeNotifierAutoDetect

/**
 * Moved from [AnimationTask] (app.callback2) kind 16: Cronet's network-change check. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class NetworkChangeCheckTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            16 -> {
                val networkChangeNotifierAutoDetect =
                    target as NetworkChangeNotifierAutoDetect
                if (NetworkChangeNotifierAutoDetect.c(
                        networkChangeNotifierAutoDetect
                    )
                ) {
                    NetworkChangeNotifierAutoDetect.f(
                        networkChangeNotifierAutoDetect
                    )
                } else {
                    NetworkChangeNotifierAutoDetect.g(
                        networkChangeNotifierAutoDetect
                    )
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
