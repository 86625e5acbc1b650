/*
 * State asking to show details for the given vocabulary id.
 */
package belmeria

data class ShowWordDetail(val vocabularyId: String) : LoginState
