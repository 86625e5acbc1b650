package belmeria

/** The word detail screen's request to open the edit form of the word [vocabularyId]. */
data class OpenWordEditor(val vocabularyId: String) : UiEvent
