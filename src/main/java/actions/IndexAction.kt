package actions

/**
 * An action run with one index (TaggedListener kind 11 calls it with the position it carries).
 */
fun interface IndexAction {
    fun invoke(index: Int)
}
