package app.flow.suspend

internal class Edge(
    val priority: Int, // Lower values sort first.
    val order: Int, // Breaks ties between edges of the same priority.
    val from: String,
    val to: String
) : Comparable<Edge> {
    /**
     * Priority decides first; order is compared only between edges with equal priority.
     */
    override fun compareTo(other: Edge): Int {
        return when (priority) {
            other.priority -> order - other.order
            else -> priority - other.priority
        }
    }
}
