package app.collections

/**
 * Kotlin collection helpers for Java callers, as the stdlib's setOf(vararg) / Array.toSet() and
 * CharArray.contains.
 */
object CollectionUtils {
    /** Read-only set of [elements] in their order; duplicates are kept once. */
    @JvmStatic
    fun <T> toSet(elements: Array<out T>): Set<T> = elements.toSet()

    /** Same as [toSet]: Kotlin's setOf over an array. */
    @JvmStatic
    fun <T> setOf(elements: Array<out T>): Set<T> = elements.toSet()

    @JvmStatic
    fun contains(chars: CharArray, c: Char): Boolean = chars.contains(c)
}
