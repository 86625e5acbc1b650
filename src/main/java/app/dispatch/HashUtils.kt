package app.dispatch

/** Steps of a data-class style hashCode: add one field's hash to the running value, then multiply. */
object HashUtils {
    /**
     * Logs eventName with the single parameter key = value. receiverName only names the receiver
     * for the null check of analytics.
     */
    @JvmStatic
    fun logEventWithParam(analytics: app.collector.PaywallAnalytics, receiverName: String, key: String, value: Any?, eventName: String) {
        java.util.Objects.requireNonNull(analytics, receiverName)
        analytics.trackEvent(eventName, mapOf(key to value))
    }

    /** [logEventWithParam] under its other name. */
    @JvmStatic
    fun logWithParam(analytics: app.collector.PaywallAnalytics, receiverName: String, key: String, value: Any?, eventName: String) =
        logEventWithParam(analytics, receiverName, key, value, eventName)

    /** [logEventWithParam] under its other name. */
    @JvmStatic
    fun trackSurfaceEvent(analytics: app.collector.PaywallAnalytics, receiverName: String, key: String, value: Any?, eventName: String) =
        logEventWithParam(analytics, receiverName, key, value, eventName)

    /** Moves from base toward target by fraction of (target - from); fraction 1 with base == from gives target. */
    @JvmStatic
    fun interpolate(target: Float, from: Float, fraction: Float, base: Float): Float = base + (target - from) * fraction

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

    // The same steps under the names other callers use.

    @JvmStatic
    fun combine(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    @JvmStatic
    fun combineHash(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    @JvmStatic
    fun hashInt(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    @JvmStatic
    fun combineInt(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    /** Adds a long field's hash to acc, then multiplies. */
    @JvmStatic
    fun combineLong(acc: Int, multiplier: Int, value: Long): Int = (acc + java.lang.Long.hashCode(value)) * multiplier

    /** Adds a float field's hash to acc, then multiplies. */
    @JvmStatic
    fun combineHash(value: Float, acc: Int, multiplier: Int): Int = (acc + java.lang.Float.hashCode(value)) * multiplier

    @JvmStatic
    fun hashBoolean(acc: Int, multiplier: Int, value: Boolean): Int = (acc + java.lang.Boolean.hashCode(value)) * multiplier

    @JvmStatic
    fun combineBoolean(acc: Int, multiplier: Int, value: Boolean): Int = (acc + java.lang.Boolean.hashCode(value)) * multiplier

    @JvmStatic
    fun addBooleanHash(acc: Int, multiplier: Int, value: Boolean): Int = (acc + java.lang.Boolean.hashCode(value)) * multiplier

    @JvmStatic
    fun appendTail(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendLast(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendIntAndClose(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendIntThenString(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendClosing(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishWithInt(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAndBuild(value: Int, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()

    /** Ends a toString whose last value is not an Int: appends it and the suffix. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, suffix: String): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendWith(builder: StringBuilder, value: Any?, suffix: String): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishWithLong(builder: StringBuilder, label: String, value: Long, suffix: String): String =
        builder.append(label).append(value).append(suffix).toString()

    /** Adds value's hash (0 for null) to acc, then multiplies. */
    @JvmStatic
    fun hashObject(acc: Int, multiplier: Int, value: Any?): Int = (acc + (value?.hashCode() ?: 0)) * multiplier

    /** Starts a toString with two booleans: prefix, first, label, second, then the next label. */
    @JvmStatic
    fun startWithBooleans(prefix: String, first: Boolean, label: String, second: Boolean, nextLabel: String): StringBuilder =
        StringBuilder().append(prefix).append(first).append(label).append(second).append(nextLabel)

    /** Appends an int, a label, a text, then the next label. */
    @JvmStatic
    fun appendIntThenText(value: Int, label: String, text: String?, nextLabel: String, builder: StringBuilder): StringBuilder =
        builder.append(value).append(label).append(text).append(nextLabel)

    /** Middle of a toString: a value, the next label, a value, the label after it. */
    @JvmStatic
    fun appendFields(builder: StringBuilder, first: Any?, label: String, second: Any?, nextLabel: String): StringBuilder =
        builder.append(first).append(label).append(second).append(nextLabel)

    @JvmStatic
    fun appendSegments(builder: StringBuilder, first: Any?, label: String, second: Any?, nextLabel: String): StringBuilder =
        builder.append(first).append(label).append(second).append(nextLabel)

    @JvmStatic
    fun appendPairs(builder: StringBuilder, first: Any?, label: String, second: Any?, nextLabel: String): StringBuilder =
        builder.append(first).append(label).append(second).append(nextLabel)

    @JvmStatic
    fun appendPair(builder: StringBuilder, first: Any?, label: String, second: Any?, nextLabel: String): StringBuilder =
        builder.append(first).append(label).append(second).append(nextLabel)

    /** Joins the parts into one string, e.g. ("(l", key, "_u", 3, ")") gives "(lkey_u3)". */
    @JvmStatic
    fun buildKey(prefix: String, key: Any?, middle: String, number: Int, suffix: String): String =
        prefix + key + middle + number + suffix

    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }

    @JvmStatic
    fun formatToString(prefix: String, suffix: String, value: Any?): String = prefix + value + suffix
}
