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
            0 -> {
                // Throws if arg is null or not a Boolean.
                host.reviewLocked = arg as Boolean
                host.updateActionButtons(host.resultViewModel.uiState.value)
            }
            // kind 1 moved to vocab.notebook.ui.MistakeDetailClickHandler (nothing creates it).
            // the last (else) kind moved to vocab.notebook.ui.MistakeAudioClickHandler (nothing creates it).
        }
        return Unit
    }
}
