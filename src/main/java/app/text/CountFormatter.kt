package app.text

import java.text.NumberFormat

/** Formats counts for display with the locale's digit grouping, e.g. 1234 -> "1,234". */
class CountFormatter {
    private val numberFormat: NumberFormat = NumberFormat.getIntegerInstance()

    fun format(value: Int): String = numberFormat.format(value.toLong())
}
