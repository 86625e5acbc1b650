package scheduling

/** A scheduled task; [cancelled] is set before its future is cancelled, so a run in progress can see it. */
class ScheduledTask {
    @Volatile
    @JvmField
    var cancelled: Boolean = false
}
