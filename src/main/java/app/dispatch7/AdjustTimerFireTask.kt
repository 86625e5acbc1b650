package app.dispatch7

import com.adjust.sdk.ILogger
import com.adjust.sdk.scheduler.TimerCycle
import com.adjust.sdk.scheduler.TimerOnce

/**
 * Moved from [DispatchTask] (app.dispatch7) kinds 17 and 18: Adjust's TimerCycle/TimerOnce fire, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class AdjustTimerFireTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            17 -> {
                val timer = target as TimerCycle
                val logger: ILogger = timer.logger
                logger.verbose("%s fired", timer.name)
                timer.command.run()
            }
            18 -> {
                val timer = target as TimerOnce
                val logger: ILogger = timer.logger
                logger.verbose("%s fired", timer.name)
                timer.command.run()
                // Cleared only after command returns, so a throwing command leaves waitingTask
                // set.
                timer.waitingTask = null
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
