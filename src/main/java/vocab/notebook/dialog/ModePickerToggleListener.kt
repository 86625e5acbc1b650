package vocab.notebook.dialog

/** One answer or hint check of the mode picker sheet: [option] is the option the check flips (see setAnswerOption). */
class ModePickerToggleListener(
    private val sheet: BelmeRiaModePickerSheet,
    private val option: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        sheet.viewModel.setAnswerOption(option, checked)
    }
}
