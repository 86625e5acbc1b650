package app.dispatch

/**
 * Moved from [TaskDispatcher]: Glide's GroupedLinkedMap (type 15: putInLruList, removeAndReturn, pollLeastRecentlyUsed, toString), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class GroupedLinkedMap {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int) {
        this.type = type
        when (type) {
            // first is the sentinel of a circular doubly-linked list, and second maps each key to
            // its node.
            15 -> { first = c3.c_2(null); second = HashMap<Any, Any>() }
            else -> {}
        }
    }

    /**
     * A new key's node is linked between head and head.d, which is the end pollLeastRecentlyUsed
     * reads first. Values for one key form a list and are taken back last-in, first-out.
     */
    fun putInLruList(key: c3.g_2, value: Any) {
        var entry = (second as HashMap<Any, Any>)[key] as c3.c_2?
        if (entry == null) {
            entry = c3.c_2(key)
            entry.d = entry
            entry.c = (first as c3.c_2)
            entry.d = entry.c!!.d
            entry.c!!.d = entry
            entry.d!!.c = entry
            (second as HashMap<Any, Any>)[key] = entry
        } else key.a()
        if (entry.b == null) entry.b = ArrayList()
        entry.b!!.add(value)
    }

    /**
     * This moves the key's node to just before head on the c side, away from where polling starts.
     * It returns null when the key holds no values.
     */
    fun removeAndReturn(key: c3.g_2): Any? {
        var entry = (second as HashMap<Any, Any>)[key] as c3.c_2?
        if (entry == null) { entry = c3.c_2(key); (second as HashMap<Any, Any>)[key] = entry } else key.a()
        entry.d!!.c = entry.c
        entry.c!!.d = entry.d
        entry.d = (first as c3.c_2)
        entry.c = (first as c3.c_2).c
        entry.c!!.d = entry
        entry.d!!.c = entry
        if ((entry.b?.size ?: 0) > 0) return entry.b!!.removeAt(entry.b!!.size - 1)
        return null
    }
    /**
     * Polling walks from head.d. Each node that has no values is unlinked, dropped from the map
     * and has a() called on its key. It returns null once every node is empty.
     */
    fun pollLeastRecentlyUsed(): Any? {
        var last: c3.c_2? = (first as c3.c_2).d
        while (last != (first as c3.c_2)) {
            var removed: Any? = null
            if ((last!!.b?.size ?: 0) > 0) removed = last.b!!.removeAt(last.b!!.size - 1)
            if (removed != null) return removed
            last.d!!.c = last.c
            last.c!!.d = last.d
            (second as HashMap<Any, Any>).remove(last.a)
            (last.a as c3.g_2).a()
            last = last.d
        }
        return null
    }

    /**
     * Only type 15 has this format, for example "GroupedLinkedMap( {k1:2}, {k2:0} )". The trailing
     * ", " is trimmed, so an empty map prints "GroupedLinkedMap(  )".
     */
    override fun toString(): String {
        if (type != 15) return super.toString()
        val sb = StringBuilder("GroupedLinkedMap( ")
        var i3 = false
        var current = (first as c3.c_2).c
        while (current != (first as c3.c_2)) {
            i3 = true
            sb.append('{').append(current!!.a).append(':').append(current.b?.size ?: 0).append("}, ")
            current = current.c
        }
        if (i3) sb.delete(sb.length - 2, sb.length)
        sb.append(" )")
        return sb.toString()
    }
}
