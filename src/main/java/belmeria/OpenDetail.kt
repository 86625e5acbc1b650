/*
 * Notebook effect that opens the detail view for one vocabulary id.
 */
package belmeria

data class OpenDetail(val vocabularyId: String) : NotebookEffect
