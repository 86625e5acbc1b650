package app.config.result

/** An event config read: its [status] and the [schedule] (EventSchedule.DEFAULT unless FOUND). */
data class ConfigResult(
    val status: ConfigResultStatus,
    val schedule: EventSchedule,
)
