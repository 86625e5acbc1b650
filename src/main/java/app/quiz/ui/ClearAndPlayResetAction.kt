package app.quiz.ui



/**
 * Type 0 of app.quiz.ui.ClearAndPlayAction (resetting the clear and play buttons), moved here:
 * SelectAudioToKanaFragment builds only type 1, and SymbolsBinding has neither button. The lines are as
 * they stood there.
 */
internal class ClearAndPlayResetAction(
    private val fragment: SelectAudioToKanaFragment,
    private val type: Int = 0
) : Function0<Unit> {

    override fun invoke() {
        when(type) {
            0 -> {fragment.requireBinding().clearButton.reset()
                fragment.requireBinding().playButton.reset()}
            else -> {}
        }
    }
}
