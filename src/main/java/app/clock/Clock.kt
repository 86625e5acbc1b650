package app.clock

/** The device clock. */
object Clock {
    /** The current time in epoch milliseconds. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
