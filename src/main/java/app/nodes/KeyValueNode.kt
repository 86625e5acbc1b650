package app.nodes

/** One key and value of a nested key-value tree; [parent] is the node that holds it, null at the top. */
class KeyValueNode(
    val key: String,
    val value: Any?,
    val parent: KeyValueNode?,
)
