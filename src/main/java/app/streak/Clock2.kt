package app.streak

/** The clock the streak code reads: the id of the user's time zone. */
interface Clock2 {
    fun zoneId(): String
}
