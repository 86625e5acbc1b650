package app.ads3

/** Pieces of a data-class style toString. */
object ToStringHelper {
    /** Appends first, then firstLabel, then second, then secondLabel. */
    @JvmStatic
    fun appendPair(first: Int, second: Int, firstLabel: String, secondLabel: String, builder: StringBuilder) {
        builder.append(first).append(firstLabel).append(second).append(secondLabel)
    }

    /** Starts a data-class style toString: prefix, first value, middle label, second value, then the next label. */
    @JvmStatic
    fun builderOf(prefix: String, first: Int, middle: String, next: String, second: Int): StringBuilder =
        StringBuilder().append(prefix).append(first).append(middle).append(second).append(next)

    /** Ends a data-class style toString: first value, label, second value, suffix; returns the text. */
    @JvmStatic
    fun finishToString(first: Int, second: Int, label: String, suffix: String, builder: StringBuilder): String =
        builder.append(first).append(label).append(second).append(suffix).toString()

    /** Appends label, the long value, then the next label. */
    @JvmStatic
    fun appendLongPair(builder: StringBuilder, label: String, value: Long, next: String) {
        builder.append(label).append(value).append(next)
    }

    /** prefix, the boolean, then suffix: "Error(retryable=" + true + ")". */
    @JvmStatic
    fun formatBoolean(prefix: String, suffix: String, value: Boolean): String = prefix + value + suffix

    /** [mixObject] under its other name: adds value's hash (0 for null) to acc, then multiplies. */
    @JvmStatic
    fun combineHash(value: Any?, acc: Int, multiplier: Int): Int = mixObject(value, acc, multiplier)

    /** [builderOf] with its arguments in another order: prefix, first, middle, second, then next. */
    @JvmStatic
    fun appendTwoInts(prefix: String, first: Int, middle: String, next: String, second: Int): StringBuilder =
        builderOf(prefix, first, middle, next, second)

    @JvmStatic
    fun mixObject(value: Any?, acc: Int, multiplier: Int): Int = (acc + (value?.hashCode() ?: 0)) * multiplier

    /** A HashMap holding the one entry key to value. */
    @JvmStatic
    fun <K, V> hashMapOf(key: K, value: V): HashMap<K, V> = kotlin.collections.hashMapOf(key to value)

    /** [first] followed by [second], as the callers' key and path building reads ("alphabet_version" + level). */
    @JvmStatic
    fun concat(first: String, second: String?): String = first + second

    /** Starts a data-class toString: prefix, the first flag, the label, the second flag, then the next label. */
    @JvmStatic
    fun startBooleans(prefix: String, first: Boolean, label: String, second: Boolean, next: String): StringBuilder =
        StringBuilder(prefix).append(first).append(label).append(second).append(next)
}
