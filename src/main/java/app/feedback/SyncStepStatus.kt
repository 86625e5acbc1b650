package app.feedback

/** How one step row of the generate dialog shows: finished, running now, or still to come. */
enum class SyncStepStatus {
    DONE,
    PROGRESS,
    PENDING,
}
