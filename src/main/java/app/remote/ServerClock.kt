package app.remote

import java.util.TimeZone

/**
 * Clock shifted from the device wall clock by the offset from [serverOffsetProvider].
 */
class ServerClock(private val serverOffsetProvider: () -> Long) {

    /** Milliseconds since the epoch on the (approximated) server clock. */
    fun currentServerTimeMillis(): Long = System.currentTimeMillis() + serverOffsetProvider()

    /** The device's default time zone. */
    fun deviceTimeZone(): TimeZone = TimeZone.getDefault()
}
