package app.adapter

/** Where a word row sits in its group, which picks its rounded corners. */
enum class WordShape {
    SINGLE,
    FIRST,
    MIDDLE,
    LAST;

    /** Rows that close their group (SINGLE, LAST) get the rounded bottom and the larger bottom padding. */
    val hasBottomEdge: Boolean get() = this == SINGLE || this == LAST
}
