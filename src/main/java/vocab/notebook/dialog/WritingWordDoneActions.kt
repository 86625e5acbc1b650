/*
 * Groups seven no-argument callbacks into one value so a caller can pass every handler together.
 */
package vocab.notebook.dialog

data class Actions(
    val onHowToDone: () -> Unit,
    val onBack: () -> Unit,
    val onExitContinue: () -> Unit,
    val onExitConfirm: () -> Unit,
    val onContinue: () -> Unit,
    val onReplay: () -> Unit,
    val onEndExit: () -> Unit,
)
