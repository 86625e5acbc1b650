package app.text

/** The end (exclusive) of [value]'s decimal digits written at [start], e.g. 250 at 9 gives 12. */
fun spanEnd(value: Int, start: Int): Int = start + value.toString().length
