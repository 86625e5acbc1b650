package app.holder

/**
 * The app's small string and ordinal helpers, merged by the shrinker into one class: builders
 * started from a string, the tail of a toString, substring steps of the ruby/romaji parsers, and
 * the 0-based position of a 1-based int-coded enum used by the callers' switches.
 */
object CharUtils {

    /** A builder holding [text]. */
    @JvmStatic
    fun builderOf(text: String?): StringBuilder = StringBuilder().append(text)

    /** A builder holding [text] followed by [suffix]. */
    @JvmStatic
    fun builderOf(text: String?, suffix: String?): StringBuilder = StringBuilder().append(text).append(suffix)

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun toBuilder(text: String?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun toStringBuilder(text: String?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun normalize(text: String?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun concatBuilder(text: String?, suffix: String?): StringBuilder = StringBuilder().append(text).append(suffix)

    /** Appends [value] and [end] and returns the finished string (the tail of a toString). */
    @JvmStatic
    fun finishFloat(builder: StringBuilder, value: Float, end: String?): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendFloatAndString(builder: StringBuilder, value: Float, end: String?): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendInt(builder: StringBuilder, value: Float, end: String?): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendInt(builder: StringBuilder, value: Int, end: String?): String = builder.append(value).append(end).toString()

    /** The part of [text] after the first [tag], skipping [tagLength] characters from its start. */
    @JvmStatic
    fun substringAfterIndex(text: String, tag: String, tagLength: Int): String = text.substring(text.indexOf(tag) + tagLength)

    /** The part of [text] from the first [from], with every [target] replaced by [replacement]. */
    @JvmStatic
    fun substringFromAndReplace(text: String, from: String, target: String, replacement: String): String =
        text.substring(text.indexOf(from)).replace(target, replacement)

    /** The part of [line] after the [word] found at [index]. */
    @JvmStatic
    fun substringAfterLength(word: String, index: Int, line: String): String = line.substring(index + word.length)

    /**
     * The trimmed ruby line with [target] replaced by [replacement]; the plain line stands in when
     * the ruby line is blank.
     */
    @JvmStatic
    fun decodeTrimAndReplace(rubyLine: String, plainLine: String, target: String, replacement: String): String =
        if (rubyLine.isBlank()) plainLine else rubyLine.trim().replace(target, replacement)

    /** [prefix] followed by the character of [text] at [index]. */
    @JvmStatic
    fun appendCharAt(index: Int, text: String, prefix: String?): String = (prefix ?: "") + text[index]

    /** The character [offset] places after [index] in [text], as a string. */
    @JvmStatic
    fun charStringAt(index: Int, offset: Int, text: String): String = text[index + offset].toString()

    /** The character [fromEnd] places from the end of [text], as a string. */
    @JvmStatic
    fun charFromEndAsString(fromEnd: Int, text: CharSequence): String = text[text.length - fromEnd].toString()

    /** The character [fromEnd] places from the end of [text]. */
    @JvmStatic
    fun charFromEnd(fromEnd: Int, text: CharSequence): Char = text[text.length - fromEnd]

    /** The 0-based position of a 1-based int-coded enum value. */
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1

    @JvmStatic
    fun ordinalOf(value: Enum<*>): Int = value.ordinal

    @JvmStatic
    fun sectionIndex(value: Int): Int = value - 1

    @JvmStatic
    fun sectionIndex(value: Enum<*>): Int = value.ordinal

    @JvmStatic
    fun getEventKind(value: Int): Int = value - 1

    @JvmStatic
    fun getEventKind(value: Enum<*>): Int = value.ordinal

    @JvmStatic
    fun classify(value: Int): Int = value - 1

    @JvmStatic
    fun normalizeLevel(value: Int): Int = value - 1
}
