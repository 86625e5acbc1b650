package app.dispatch

/** Five values carried together, read back by position ([first] .. [fifth]). */
data class Tuple5<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
)
