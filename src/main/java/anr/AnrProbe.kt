package anr

/** Marks, once per process, that the ANR diagnostics (watchdog and exit-info reader) are installed. */
object AnrProbe {
    @Volatile
    @JvmField
    var installed: Boolean = false
}
