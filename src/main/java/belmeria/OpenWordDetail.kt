/*
 * Carries a vocabulary id and acts as both a CopyBody and a VocabWordListEffect.
 */
package belmeria

data class OpenWordDetail(
    val vocabularyId: String,
) : CopyBody, VocabWordListEffect
