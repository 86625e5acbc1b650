/*
 * Sends a batch of dictionary entries to the vocabulary resolve endpoint and merges each answer
 * back into its own entry. Every entry's list index is used as the matching key, so the output has
 * the same length and order as the input.
 */
package app.vocab.notebook2

import app.provider.ApiValueSupplier
import app.provider.StringSupplier
import app.belmeria.BelmeRiaResolveRequestDto
import app.belmeria.BelmeRiaResolveResponseDto
import app.belmeria.applyResolveResult
import app.belmeria.toResolveItemDto
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CollectionWordsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.LanguageConstantsHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookPracticeApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookReviewApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import syrevel.BelmeRiaDictionaryEntry
import app.helpers.unwrap

class VocabResolveRepository(
    private val localDataSource: LanguageConstantsHolder,
    internal val remoteDataSource: NotebookReviewApi,
    private val progressDataSource: NotebookPracticeApi,
    private val reviewDataSource: CollectionWordsApi,
    internal val errorMapper: NotebookErrorMapper,
    private val preferences: StringSupplier,
    internal val userIdProvider: ApiValueSupplier,
    private val statsDataSource: BelmeRiaChangeHub
) {
    /**
     * Resolves the given words on the server. Each word's position in the list is sent as its ref,
     * and the answers are matched back to the words by that ref.
     */
    private suspend fun resolveVocabulary(
        words: ArrayList<BelmeRiaDictionaryEntry>,
        language: String?,
        keepSavedSelectable: Boolean
    ): List<BelmeRiaDictionaryEntry> {
        // An empty list is returned unchanged and no request is made.
        if (words.isEmpty()) return words
        // Refs are the decimal index, so the third word is sent with ref "2".
        val items = words.mapIndexed { index, word -> word.toResolveItemDto(ref = index.toString()) }
        // A null language is sent as an empty string. The decoded body is obtained through unwrap
        // with errorMapper.
        val response = remoteDataSource.client
            .post<BelmeRiaResolveResponseDto>(
                "v2/vocabulary/resolve",
                BelmeRiaResolveRequestDto(language.orEmpty(), items)
            )
            .unwrap(errorMapper)
        // A missing items list gives an empty map. If the server repeats a ref, associateBy keeps
        // the last item with that ref.
        val resultsByRef = (response.items ?: emptyList()).associateBy { it.ref }
        // A word with no matching ref gets null as its result. keepSavedSelectable is passed
        // through unchanged to every word.
        return words.mapIndexed { index, word ->
            word.applyResolveResult(resultsByRef[index.toString()], keepSavedSelectable)
        }
    }

    // fetchInDispatcher and fetchRemote moved to app.vocab.notebook2.VocabResolveRemoteFetches (nothing calls them:
    // only the decompiled ReviewContinuation/ReviewRecordContinuation name them, and nothing creates those).
}
