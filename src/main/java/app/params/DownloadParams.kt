package app.params

/**
 * Builds the string parameters of an analytics event in insertion order. A null value leaves its
 * key out, so the built map holds no nulls.
 */
class DownloadParams {
    private val values = LinkedHashMap<String, String>()

    /** Sets [key] to [value]; a null value removes any earlier value of [key]. */
    fun put(key: String, value: String?): DownloadParams {
        if (value == null) values.remove(key) else values[key] = value
        return this
    }

    /** A copy of the parameters set so far. */
    fun build(): Map<String, String> = LinkedHashMap(values)
}
