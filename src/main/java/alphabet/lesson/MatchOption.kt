package alphabet.lesson

/**
 * One option in a match exercise, keyed by an integer id.
 */
internal data class MatchOption(
    val id: Int,
    val text: String,
    val audioUrl: String,
)
