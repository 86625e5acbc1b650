package app.streak

/** The clock the streak code reads: the id of the user's time zone. */
interface Clock2 {
    fun zoneId(): String

    /** The current time in epoch milliseconds; the device clock unless an implementation knows better. */
    fun now(): Long = System.currentTimeMillis()
}
