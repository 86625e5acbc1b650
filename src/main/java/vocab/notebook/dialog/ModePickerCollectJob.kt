package vocab.notebook.dialog

/**
 * Kind 0 collects uiStateFlow. Any other kind collects eventFlow, each with the collector of the
 * same kind.
 */
internal class ModePickerCollectJob(
    private val kind: Int,
    private val controller: ModePickerController,
) {
    suspend fun run() {
        when (kind) {
            0 -> controller.viewModel.uiStateFlow.collect(ModePickerCollector(0, controller))
            else -> controller.viewModel.eventFlow.collect(ModePickerCollector(1, controller))
        }
    }
}
