package alphabet.challenge

/** Forwards text edits to the view model; target 0 is the name field, any other the katakana field. */
class PlatinumAlphabetTextChangeWatcher(
    private val fragment: PlatinumAlphabetChallengeBottomSheet,
    private val target: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (target) {
            0 -> {
                val viewModel = fragment.viewModel
                // Name edits are dropped while input is disabled or the name is still loading.
                if (viewModel.nameInputEnabled &&
                    viewModel._uiState.value.step != ChallengeState.NAME_LOADING
                ) {
                    viewModel.updateState { it.copy(nameInput = value) }
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                // Katakana edits only require input to be enabled; the loading step is not
                // checked.
                if (viewModel.nameInputEnabled) {
                    viewModel.updateState { it.copy(katakanaInput = value) }
                }
            }
        }
    }
}
