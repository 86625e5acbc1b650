package viewutils

/** Small helpers for the data-class style toString of the app's Java classes. */
object StringBuilderHelper {
    /** prefix, the value, then suffix: wrapInt(3, "Done(completed=", ")") gives "Done(completed=3)". */
    @JvmStatic
    fun wrapInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /** Appends the first value, label, the second value, then the next label. */
    @JvmStatic
    fun appendFloatPair(builder: StringBuilder, first: Float, label: String, second: Float, next: String) {
        builder.append(first).append(label).append(second).append(next)
    }

    /** Appends the first flag, label, the second flag, then the next label. */
    @JvmStatic
    fun appendBooleanPair(builder: StringBuilder, first: Boolean, label: String, second: Boolean, next: String) {
        builder.append(first).append(label).append(second).append(next)
    }
}
