/*
 * Event asking the UI to open add-to-collection for a query and vocabulary.
 */
package belmeria

data class OpenAddToCollection(val query: String, val vocabularyId: String) : UiEvent
