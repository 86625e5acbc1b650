package app.dispatch

/** Steps of a data-class style hashCode: add one field's hash to the running value, then multiply. */
object HashUtils {
    @JvmStatic
    fun hashIntCombine(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    @JvmStatic
    fun hashBooleanCombine(acc: Int, multiplier: Int, value: Boolean): Int = (acc + java.lang.Boolean.hashCode(value)) * multiplier

    @JvmStatic
    fun mixInt(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    @JvmStatic
    fun mixBoolean(acc: Int, multiplier: Int, value: Boolean): Int = (acc + java.lang.Boolean.hashCode(value)) * multiplier

    /** Ends a data-class style toString: appends the last value and the suffix. */
    @JvmStatic
    fun appendInt(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
}
