package app.lesson3

/** A missing number counts as zero. */
internal fun Int?.orZero(): Int = this ?: 0
