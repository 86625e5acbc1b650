package app.content

/** The time of the last stored event in epoch milliseconds, null before the first (VastParser.isRecent). */
interface TimestampRepository {
    val lastTimestamp: Long?
}
