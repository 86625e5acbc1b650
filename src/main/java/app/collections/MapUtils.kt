package app.collections

/** The Kotlin map operations the app calls from Java (and a few Kotlin call sites), in the argument order of those call sites. */
object MapUtils {

    /** A map of the pairs; a later pair with the same key wins. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = pairs.toMap()

    /** Same as [mapOf]. */
    @JvmStatic
    fun <K, V> map(pairs: Array<out Pair<K, V>>): Map<K, V> = pairs.toMap()

    /** Same as [mapOf]. */
    @JvmStatic
    fun <K, V> toMap(vararg pairs: Pair<K, V>): Map<K, V> = pairs.toMap()

    /** A map holding the single pair. */
    @JvmStatic
    fun <K, V> of(pair: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(pair)

    /** A copy of [map] with [entry] added or replacing the key's value. */
    @JvmStatic
    fun <K, V> withEntry(map: Map<out K, V>, entry: Pair<K, V>): Map<K, V> = map + entry

    /** Same as [withEntry]. */
    @JvmStatic
    fun <K, V> plus(map: Map<out K, V>, entry: Pair<K, V>): Map<K, V> = map + entry

    /** A copy of [map] without [key]. */
    @JvmStatic
    fun <K, V> withoutKey(key: K, map: Map<out K, V>): Map<K, V> = map - key

    /** Same as [withoutKey]. */
    @JvmStatic
    fun <K, V> minus(key: K, map: Map<out K, V>): Map<K, V> = map - key
}
