package task.state

import app.logging.LogLevel2

/**
 * A task's status at one moment: whether it is active and at which level.
 */
class StatusSnapshot(
    @JvmField val active: Boolean,
    @JvmField val level: LogLevel2?,
)
