package alphabet.home2

/**
 * Preparation finished: the prepare dialog reports success and closes.
 */
data object ViewState : UiState
