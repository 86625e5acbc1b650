package app.tracking2

/** A missing or negative count becomes 0. */
fun nonNegativeOrZero(value: Int?): Int = (value ?: 0).coerceAtLeast(0)

/** Blank or whitespace-only text becomes null; anything else is trimmed. */
fun trimToNull(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() }

/** Extension form of [trimToNull]. */
@JvmName("trimToNullExt")
fun String?.trimToNull(): String? = trimToNull(this)
