package app.callback2

import app.ui4.AppHelpers
import tasks.LogRecord
import app.callback2.TaskRunner
import java.util.logging.Level

/**
 * Moved from [AnimationTask] (app.callback2) kind 20: OkHttp's task-runner loop. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class TaskRunnerLoopTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            20 -> {
                val taskRunner = target as TaskRunner
                // The call counter and the first task are both handled under the runner's lock. A
                // null result means no work, and the thread returns without being renamed.
                val task: LogRecord? = synchronized(taskRunner) {
                    taskRunner.executeCallCount++
                    taskRunner.awaitTaskToRun()
                }
                if (task != null) {
                    val currentThread = Thread.currentThread()
                    val name = currentThread.name
                    var current: LogRecord = task
                    while (true) {
                        try {
                            // The thread carries the task's name while the task runs. Every exit
                            // path below restores the saved name.
                            currentThread.name = current.name
                            val logger = taskRunner.logger
                            // A task without a queue throws here. The outer catch then reports it
                            // to afterRun as a failed run.
                            val queue = current.queue!!
                            val loggable = logger.isLoggable(Level.FINE)
                            val nanoTime: Long
                            if (loggable) {
                                nanoTime = System.nanoTime()
                                AppHelpers.logFormatted(
                                    logger,
                                    current,
                                    queue,
                                    "starting"
                                )
                            } else {
                                // The -1 value is never read, because elapsed time is only
                                // computed when FINE logging is on.
                                nanoTime = -1L
                            }
                            val a2 = try {
                                current.runOnce()
                            } catch (th: Throwable) {
                                if (loggable) {
                                    val diffNs2 = System.nanoTime() - nanoTime
                                    AppHelpers.logFormatted(
                                        logger,
                                        current,
                                        queue,
                                        "failed a run in " + AppHelpers.formatNanos(diffNs2)
                                    )
                                }
                                // The failure is logged and then rethrown to the outer catch. That
                                // catch calls afterRun with -1 and false, instead of passing the
                                // run's result with true.
                                throw th
                            }
                            if (loggable) {
                                val diffNs = System.nanoTime() - nanoTime
                                AppHelpers.logFormatted(
                                    logger,
                                    current,
                                    queue,
                                    "finished run in " + AppHelpers.formatNanos(diffNs)
                                )
                            }
                            // Reporting the result and fetching the next task share one lock hold.
                            // The loop then keeps running tasks on this thread until none is
                            // ready.
                            val next = synchronized(taskRunner) {
                                TaskRunner.afterRun(taskRunner, current, a2, true)
                                taskRunner.awaitTaskToRun()
                            }
                            if (next == null) {
                                currentThread.name = name
                                return
                            }
                            current = next
                        } catch (th3: Throwable) {
                            try {
                                synchronized(taskRunner) {
                                    TaskRunner.afterRun(taskRunner, current, -1L, false)
                                }
                                // An interrupt ends the loop quietly and keeps the interrupt flag
                                // set. Any other throwable propagates after the runner has been
                                // told the task failed.
                                if (th3 !is InterruptedException) {
                                    throw th3
                                }
                                Thread.currentThread().interrupt()
                            } catch (th2: Throwable) {
                                currentThread.name = name
                                throw th2
                            }
                            currentThread.name = name
                            return
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
