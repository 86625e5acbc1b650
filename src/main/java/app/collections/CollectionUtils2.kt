package app.collections

/**
 * Capacity hints for Java callers that build a list from another container, as Kotlin's
 * collectionSizeOrDefault: the size of a [Collection], or [default] for anything else (a plain
 * iterable or range whose size is not known up front).
 */
object CollectionUtils2 {
    @JvmStatic
    fun sizeOrDefault(source: Any?, default: Int): Int =
        if (source is Collection<*>) source.size else default

    @JvmStatic
    fun collectionSizeOrDefault(source: Any?, default: Int): Int = sizeOrDefault(source, default)
}
