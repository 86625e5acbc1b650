package cache

/**
 * A map that keeps at most [maxSize] entries: putting one more drops the entry put longest ago.
 * Not thread-safe; callers guard it.
 */
class BoundedMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
