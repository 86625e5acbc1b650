/*
 * Notebook effect that reveals the row for one vocabulary id.
 */
package belmeria

data class RevealRow(val vocabularyId: String) : NotebookEffect
