package belmeria

/** What the notebook status screen shows (BelmeRiaViewModel.uiState): nothing loaded yet, or the built content. */
sealed interface LoadingState {
    /** Before the first load, and while a load that may show loading runs. */
    data object Idle : LoadingState
}
