package app.timing

/**
 * An entry of VariantHolder's time-ordered binary heap: [time] orders the entries (earliest at
 * the top) and [heapIndex] is the entry's slot in the heap, -1 while it is not in the heap.
 */
open class Timeout(@JvmField var time: Long) {
    @JvmField var heapIndex: Int = -1
}
