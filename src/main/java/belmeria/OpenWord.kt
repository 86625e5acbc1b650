/*
 * Carries only a vocabulary id, typed as an ApiCoroutineService.
 */
package belmeria

data class OpenWord(val vocabularyId: String) : ApiCoroutineService
