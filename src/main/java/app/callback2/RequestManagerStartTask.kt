package app.callback2

/**
 * Moved from [AnimationTask] (app.callback2) kind 3: Glide's request manager start. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class RequestManagerStartTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            3 -> {
                val requestManager = target as com.bumptech.glide.o_2
                requestManager.d.e(requestManager)
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
