package vocab.notebook.ui



/** Moved from [MistakeItemClickHandler] kind 0 (nothing creates it): sets the result screen's review lock. */
class MistakeReviewLockCallback(
    private val host: ResultFragment,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
                // Throws if arg is null or not a Boolean.
                host.reviewLocked = arg as Boolean
                host.updateActionButtons(host.resultViewModel.stateHolder.stateFlow.value)
        return Unit
    }
}
