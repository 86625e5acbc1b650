package belmeria

import syrevel.BelmeRiaDictionaryEntry

/**
 * State of the vocab notebook's add-words screen (BelmeRiaAddWordsViewModel): the collection words
 * are added to (none in dictionary mode, opened from the notebook itself), the search query, the
 * dictionary search's load state and results, and the entries being added or added this session.
 */
data class BelmeRiaAddWordUiState(
    val collectionId: String,
    val collectionName: String,
    val dictionaryMode: Boolean,
    val query: String,
    val dictScreen: LoadState3,
    val dictItems: List<BelmeRiaDictionaryEntry>,
    val addingEntryIds: Set<String>,
    val addedEntryIds: Set<String>,
)
