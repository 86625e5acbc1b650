package belmeria

/** UI state of the topic list. */
data class BelmeRiaTopicListUiState(
    val screen: ScreenState,
    val cards: List<BelmeRiaTopicCardUi>,
    val isFromCache: Boolean,
)
