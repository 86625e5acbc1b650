package app.chat

/** State of the chat history list: one of [HistoryState] or a [LoadedState] page. */
sealed class HistoryUiState

/** History list states that carry no data. */
sealed class HistoryState : HistoryUiState() {
    object LOADING : HistoryState()
    object EMPTY : HistoryState()
    object FAILED : HistoryState()
}
