package vocab.notebook.dialog

/**
 * The seven game-screen actions GameDialogManager wires its how-to, exit and end dialogs to, in
 * the order app.collector.ActionDispatcher passes the game view model's methods: how-to done,
 * back, keep playing, confirm exit, continue, replay and exit from the end dialog.
 */
data class BelmeRiaGameScreenUi(
    val onHowToDone: () -> Unit,
    val onBack: () -> Unit,
    val onExitContinue: () -> Unit,
    val onExitConfirm: () -> Unit,
    val onContinue: () -> Unit,
    val onReplay: () -> Unit,
    val onEndExit: () -> Unit,
)

/** The name ActionDispatcher builds it under. */
typealias WritingWordDoneActions = BelmeRiaGameScreenUi
