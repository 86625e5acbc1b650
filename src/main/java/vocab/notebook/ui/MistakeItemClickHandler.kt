package vocab.notebook.ui


/**
 * Dispatches on index: 0 sets the review lock, 1 opens word detail, any other value plays audio.
 */
class MistakeItemClickHandler(
    private val host: ResultFragment,
    private val index: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (index) {
            // kind 0 moved to vocab.notebook.ui.MistakeReviewLockCallback (nothing creates it).
            // kind 1 moved to vocab.notebook.ui.MistakeDetailClickHandler (nothing creates it).
            // the last (else) kind moved to vocab.notebook.ui.MistakeAudioClickHandler (nothing creates it).
        }
        return Unit
    }
}
