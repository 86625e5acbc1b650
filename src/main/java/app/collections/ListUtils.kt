package app.collections

/**
 * The Kotlin collection operations the app calls from Java (and a few Kotlin call sites), in the
 * argument order of those call sites: the collection first, except where an index, count or
 * comparator leads.
 */
object ListUtils {

    /** A new list of [list] followed by every element of [elements]. */
    @JvmStatic
    fun <T> plus(list: Collection<T>, elements: Iterable<T>): ArrayList<T> {
        val result = ArrayList<T>(list)
        result.addAll(elements)
        return result
    }

    /** A new list of [list] followed by [element]. */
    @JvmStatic
    fun <T> plus(list: Collection<T>, element: T): ArrayList<T> {
        val result = ArrayList<T>(list.size + 1)
        result.addAll(list)
        result.add(element)
        return result
    }

    /** Same as [plus] with a collection of elements. */
    @JvmStatic
    fun <T> plusAll(list: Collection<T>, elements: Iterable<T>): ArrayList<T> = plus(list, elements)

    /** Adds every element of [source] to [destination] and returns [destination]. */
    @JvmStatic
    fun <T, C : MutableCollection<in T>> addAllTo(source: Iterable<T>, destination: C): C {
        for (item in source) destination.add(item)
        return destination
    }

    /** The first [n] elements, or all of them when there are fewer. */
    @JvmStatic
    fun <T> take(list: Iterable<T>, n: Int): List<T> = list.take(n)

    /** Same as [take]. */
    @JvmStatic
    fun <T> takeFirst(list: Iterable<T>, n: Int): List<T> = list.take(n)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()

    /** A sorted copy; the input is left as it is. */
    @JvmStatic
    fun <T> sortedWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)

    /** Same as [sortedWith]. */
    @JvmStatic
    fun <T> sortWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)

    /** The element at [index], or null when the index is outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    @JvmStatic
    fun <T> contains(items: Iterable<T>, element: T): Boolean = items.contains(element)

    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    /** The first element; throws NoSuchElementException for an empty list. */
    @JvmStatic
    fun <T> first(items: List<T>): T = items.first()

    /** The last element, or null for an empty list. */
    @JvmStatic
    fun <T> lastItem(items: List<T>): T? = items.lastOrNull()

    /** The element [n] places from the end: 1 is the last one. */
    @JvmStatic
    fun <T> getFromEnd(n: Int, list: List<T>): T = list[list.size - n]

    /** Same as [getFromEnd]. */
    @JvmStatic
    fun <T> fromEnd(n: Int, list: List<T>): T = list[list.size - n]

    /** Removes every element for which [predicate] returns true; true when any was removed. */
    @JvmStatic
    fun <T> removeIf(list: MutableList<T>, predicate: (T) -> Any): Boolean {
        var removed = false
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (predicate(iterator.next()) == true) {
                iterator.remove()
                removed = true
            }
        }
        return removed
    }
}
