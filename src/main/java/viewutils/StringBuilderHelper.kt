package viewutils

/** Small helpers for the data-class style toString of the app's Java classes. */
object StringBuilderHelper {
    /** prefix, the value, then suffix: wrapInt(3, "Done(completed=", ")") gives "Done(completed=3)". */
    @JvmStatic
    fun wrapInt(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
