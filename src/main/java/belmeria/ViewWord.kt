/*
 * Word action that views the word with the given vocabulary id.
 */
package belmeria

data class ViewWord(val vocabularyId: String) : WordAction
