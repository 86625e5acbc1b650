package app.adapter3

import syrevel.BelmeRiaDictionaryPage
import app.vocab.notebook2.VocabResolveRepository

/**
 * The dictionary-translation role of the R8-merged app.adapter3.CallbackAdapter (kind 28: a
 * VocabResolveRepository), moved here with its constructor because nothing in the tree calls
 * fetchTranslation except its own compiled frame app.session3.WrapResultContinuation, which nothing
 * creates, nor that constructor (VocabResolveRepository has no resolve here). The lines are as they
 * stood there.
 */
@Suppress("UNCHECKED_CAST")
class TranslationPageFetch {

    val kind: Int
    var target: Any? = null

    constructor(repository: VocabResolveRepository) {
        kind = 28
        target = repository
    }

    /**
     * Blank content returns an empty page without calling the repository.
     */
    suspend fun fetchTranslation(content: String, langCode: String): Result<BelmeRiaDictionaryPage> {
        val text2: String = content.trim()
        if (text2.isEmpty()) {
            return Result.success(BelmeRiaDictionaryPage(emptyList(), null))
        }
        return (target as VocabResolveRepository).resolve(text2, langCode)
    }
}
