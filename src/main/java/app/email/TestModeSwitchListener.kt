package app.email

/**
 * Switch listener of the debug bubble sheet's rows; [kind] is the row: 0 events, 1 API calls,
 * 2 logs, anything else questions. Each turns its bubble channel on or off through the activity's
 * TestModeViewModel, which stores the flag and switches the channel.
 */
class TestModeSwitchListener(
    private val fragment: TestModeDialogFragment,
    private val kind: Int,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> viewModel.setDebugEventActive(checked)
            1 -> viewModel.setDebugApiActive(checked)
            2 -> viewModel.setDebugLogActive(checked)
            else -> viewModel.setDebugQuestionActive(checked)
        }
    }
}
