package task.state

import app.logging.LogLevel2

/**
 * How a task's status moved between two snapshots.
 */
sealed class TaskTransition {
    /** The task became active at the given level. */
    data class Failure(val level: LogLevel2) : TaskTransition()

    /** The task stopped being active. */
    object Cancelled : TaskTransition()

    /** The task stayed active while its level changed. */
    data class Transition(val from: LogLevel2, val to: LogLevel2) : TaskTransition()

    object NoChange : TaskTransition()
}
