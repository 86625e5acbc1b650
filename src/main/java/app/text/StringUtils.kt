package app.text

/** The Kotlin text operations the app calls from Java, plus the percent badge format. */
object StringUtils {

    /** True when empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /** True when null, empty or only whitespace. */
    @JvmStatic
    fun isBlankOrNull(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** The text without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /** The text without leading whitespace. */
    @JvmStatic
    fun trimStart(text: CharSequence): CharSequence = text.trimStart()

    /** [first] followed by [second]: ", ", "have" gives ", have". */
    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    /** [value] between [prefix] and [suffix]: 20, "-", "%" gives "-20%". */
    @JvmStatic
    fun formatPercent(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
