package app.adapter

/** Where a word row sits in its group, which picks its rounded corners. */
enum class WordShape {
    SINGLE,
    FIRST,
    MIDDLE,
    LAST
}
