package app.schedule

/**
 * Moved from [ActionDispatcher] (app.schedule) kind 3: Kotlin's AbstractCollection.toString element lambda; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class CollectionElementToString(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            // Returning a marker when the collection contains itself avoids endless recursion in
            // toString. A null arg yields "null".
            3 -> return if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
